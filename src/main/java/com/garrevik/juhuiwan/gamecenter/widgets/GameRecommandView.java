/*
 * Shows one recommended game on the home screen as a card with a darkened background image, an
 * icon, the name, size, player count and a note, plus a download button whose state follows the
 * game's download and install. updateRecommandView fills the card and subscribes the view to the
 * event bus while it holds a game; attaching and detaching restore and drop that subscription.
 * Taps on the button go to onDownloadClick. It either suspends a running download or hands a
 * detached copy of the game to the shared GameDataHelper, with this view as its
 * GameAbsDownloadView. Bus events about status, download progress and unzipping then move the
 * button through its states.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.GameRecommand;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.downloader.DownloadTaskEvent;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.GameItemActivity;
import com.garrevik.juhuiwan.gamecenter.events.GameStatusEvent;
import com.garrevik.juhuiwan.gamecenter.events.UnZipEvent;

import io.realm.Realm;

import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页游戏推荐
 */

public class GameRecommandView extends FrameLayout implements GameAbsDownloadView, View.OnClickListener{
    @Bind(R.id.recommand_game)
    RelativeLayout mRecommandGameRootView;
    @Bind(R.id.recommand_game_icon)
    ImageView mRecommandGameIconView;
    @Bind(R.id.recommand_game_title)
    TextView mRecommandGameNameView;
    @Bind(R.id.recommand_likes_num)
    TextView mRecommandGameLikesView;
    @Bind(R.id.recommand_size_text)
    TextView mRecommandGameSizeView;
    @Bind(R.id.recommand_content)
    TextView mRecommandGameContentView;
    @Bind(R.id.recommand_download_btn)
    GameDownloadBtn mRecommandDownloadBtn;
    @Bind(R.id.recommand_background)
    ImageView mBgImageView;

    /**
     * The game shown by the card. Every bus subscriber reads it without a null check. That holds
     * because the view is only registered on the bus while this field is non-null.
     */
    private Games mGameData;

    /**
     * Whether the game's download was in progress when the button was last tapped, or whatever
     * setDownloading last stored; it is exposed through GameAbsDownloadView.
     */
    private boolean isDownloading;

    public GameRecommandView(Context context) {
        super(context);
        init(context);
    }

    public GameRecommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameRecommandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public GameRecommandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated into this FrameLayout before binding,
     * because the bind step needs the children to exist. The whole card is then made clickable so
     * a tap opens the game's detail page.
     */
    private void init(Context context){
        inflate(context, R.layout.game_recommand_view, this);
        ButterKnife.bind(this);
        setOnClickListener(this);

    }

    public void updateRecommandView(Games recommandGames){
        mGameData = recommandGames;
        // A null game unregisters the view from the bus instead of clearing it, so the card keeps
        // its old content but stops reacting to events.
        if(mGameData!=null){
            if (!BusProvider.getBus().isRegistered(this)) {
                BusProvider.getBus().register(this);
            }
            GameRecommand recommandObj = mGameData.getRecommand();

            // The background is center-cropped, darkened by a brightness shift of -0.3 and shown
            // as a rounded drawable. thumbnail(0.5f) shows a half-resolution version first while
            // the full image loads.
            Glide.with(getContext()).load(Uri.parse(recommandObj.getImage())).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop(getContext()),new BrightnessFilterTransformation(getContext(),-0.3f)).thumbnail(0.5f).into(new BitmapImageViewTarget(mBgImageView){
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    // The radius is 6 density-independent pixels converted to pixels, e.g. 18 px
                    // on a density-3.0 screen.
                    circularBitmapDrawable.setCornerRadius(6* DisplayUtils.getDensity());
                    mBgImageView.setImageDrawable(circularBitmapDrawable);
                }
            });
            // The dimension is rounded up so the decoded icon is never smaller than the view. For
            // example, 47.25 px becomes 48, and the bitmap is requested at 48 by 48.
            int iconSize = (int)Math.ceil(getResources().getDimension(R.dimen.home_icon_image_size));
            Glide.with(getContext()).load(Uri.parse(mGameData.getIcon().getLarge())).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).override(iconSize, iconSize).into(mRecommandGameIconView);

            mRecommandGameSizeView.setText(EnvUtils.ConvByteToMB(mGameData.getSize()));
            mRecommandGameContentView.setText(recommandObj.getNote());
            mRecommandGameLikesView.setText(mGameData.getLikes() + getResources().getString(R.string.millions_user_playing));
            mRecommandGameNameView.setText(mGameData.getName());

            // Without management data the button keeps whatever status and percent it had from an
            // earlier game.
            if(mGameData.getManage()!=null){
                GameUpdateManage manager = mGameData.getManage();
                // Progress is only restored when a download token exists, because the helper looks
                // tasks up by that token.
                if(!TextUtils.isEmpty(manager.getDownload_token())){
                    int percent = JHWApplication.getInstance().getGameDataHelper().getTaskPercent(manager.getDownload_token());
                    mRecommandDownloadBtn.setPercent(percent);
                }
                mRecommandDownloadBtn.setStatus(JHWApplication.getInstance().getGameDataHelper().getInstallStatus(mGameData.getId()));
            }
        }else if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mGameData != null && !BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.recommand_download_btn)
    void onDownloadClick(View v){

        // The analytics event depends on the button's current status. Continuing a paused download
        // or updating needs a network. Without one, the tap ends here with a toast, and nothing is
        // started or suspended.
        if(mRecommandDownloadBtn.getCurrentStatus()==GameDownloadBtn.STATUS_INSTALL){
            AnalyticsUtils.onEvent(getContext(), "recommend_installbtn");
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_start_doanlowd");
        }else if(mRecommandDownloadBtn.getCurrentStatus()==GameDownloadBtn.STATUS_CONTINUE){
            if(!EnvUtils.isNetworkConnected(getContext())){
                ToastUtils.showShort(getContext(), R.string.network_error);
                return;
            }
            AnalyticsUtils.onEvent(getContext(), "recommend_continuebtn");
        }else if(mRecommandDownloadBtn.getCurrentStatus()==GameDownloadBtn.STATUS_PAUSE){
            AnalyticsUtils.onEvent(getContext(), "recommend_pausebtn");
        }else if(mRecommandDownloadBtn.getCurrentStatus()==GameDownloadBtn.STATUS_OPEN){
            AnalyticsUtils.onEvent(getContext(), "recommend_openbtn");
        }else if(mRecommandDownloadBtn.getCurrentStatus()==GameDownloadBtn.STATUS_UPDATE){
            if(!EnvUtils.isNetworkConnected(getContext())){
                ToastUtils.showShort(getContext(), R.string.network_error);
                return;
            }
            AnalyticsUtils.onEvent(getContext(), "recommend_updatebtn");
        }
        // A third-party game whose package is already installed is switched to the open status,
        // whatever status was stored before.
        if (mGameData.getType().toLowerCase().equals(GameDataHelper.TYPE_THIRDPART)
                && EnvUtils.isAppInstalled(getContext(), mGameData.getPackage_name())) {
            mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_OPEN);
        }

        GameUpdateManage manage = mGameData.getManage();
        isDownloading = manage != null && manage.is_downloading();
        // Without management data the percent is -1, and isDownloading is false, which sends the
        // tap to the run-or-download branch.
        int percent = manage != null ? JHWApplication.getInstance().getGameDataHelper().getTaskPercent(manage.getDownload_token()) : -1;
        // Only a download that is marked running and sits between 0 and 99 percent is suspended. A
        // download at 100 percent, or any other state, goes to runOrDownloadGame.
        if (isDownloading && percent >= 0 && percent < 100) {
            String uuid = JHWApplication.getInstance().getGameDataHelper().getDownloadToken(mGameData.getId());
            if (uuid != null) {
                JHWApplication.getInstance().getGameDataHelper().suspendDownloadGame(uuid);
            }
        } else {
            Realm realm = Realm.getDefaultInstance();
            // copyFromRealm gives an unmanaged copy that stays readable after the Realm instance
            // is closed on the next line, so the helper gets a game object that does not depend on
            // that instance.
            Games game = realm.copyFromRealm(mGameData);
            realm.close();
            JHWApplication.getInstance().getGameDataHelper().runOrDownloadGame(getContext(), game, this);
        }
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    /**
     * The token is kept only as the button's tag; the bus handlers ask the helper for the token
     * instead.
     */
    @Override
    public void setDownloadToken(String uuid) {
        mRecommandDownloadBtn.setTag(uuid);
    }

    @Override
    public void setPercent(int percent) {
        mRecommandDownloadBtn.setPercent(percent);
    }

    @Override
    public int getPercent() {
        return mRecommandDownloadBtn.getPercent();
    }

    @Override
    public void onClick(View v) {
        // Taps on the card itself, or on the icon if it is given this listener, open the game
        // detail screen with the game's id as its parameter.
        if(v.equals(mRecommandGameIconView)||v.equals(this)){
            AnalyticsUtils.onEvent(getContext(), "recommend_banner_click");
            Intent intent = new Intent(getContext(), GameItemActivity.class);
            intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_INFO);
            intent.putExtra(GameItemActivity.FRAG_INTENT_PARAM, mGameData.getId());
            getContext().startActivity(intent);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStatusChange(GameStatusEvent event){
        // Any status change for this game resets the button to its install state at 0 percent and
        // makes it clickable again, undoing the lock set during unzipping.
        if(event.game_id.equals(mGameData.getId())){
            mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_INSTALL);
            mRecommandDownloadBtn.setPercent(0);
            mRecommandDownloadBtn.setClickable(true);
        }
    }

    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onDownloadTaskEvent(DownloadTaskEvent event) {
        // isValid guards against the Realm-managed game having been deleted or its Realm closed;
        // in that case the event is ignored.
        if(mGameData.isValid()){
            String uuid = event.getToken();
            String selfToken = JHWApplication.getInstance().getGameDataHelper().getDownloadToken(mGameData.getId());
            // Events carry the token of their download task. Only events whose token matches the
            // one the helper currently holds for this game update the button.
            if(selfToken != null && !TextUtils.isEmpty(selfToken) && selfToken.equals(uuid)){
                // While bytes are arriving the button shows the pause action. A suspended task
                // shows continue with its last progress. A finished one only jumps to 100 percent
                // and leaves the status to the unzip events.
                if (event.getState() == DownloadTaskEvent.DOWNLOAD_START) {
                    setPercent(0);
                    mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_PAUSE);
                    DebugLog.d("download start");
                } else if (event.getState() == DownloadTaskEvent.DOWNLOAD_FINISHED) {

                    setPercent(100);
                    DebugLog.d("download finished");
                } else if (event.getState() == DownloadTaskEvent.DOWNLOAD_PROGRESS) {
                    DebugLog.d("download progress");
                    int pro = event.getProgress();
                    mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_PAUSE);
                    setPercent(pro);

                } else if (event.getState() == DownloadTaskEvent.DOWNLOAD_SUSPEND) {
                    DebugLog.d("download suspend");
                    int pro = event.getProgress();
                    mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_CONTINUE);
                    mRecommandDownloadBtn.setPercent(pro);

                }
            }
        }
    }

    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onUnZipEvent(UnZipEvent event) {
        String gameId = event.getToken();
        // The helper is asked for the game named by the event's token, which here holds a game id
        // rather than a download token.
        GameUpdateManage gameManager = JHWApplication.getInstance().getGameDataHelper().getGameInfo(gameId).getManage();
        if(gameId.equals(mGameData.getId())){
            // While unzipping, the button shows upgrading for a game that needs an update and
            // installing otherwise. It stays unclickable until the unzip ends and the game can be
            // opened.
            if (event.getState() == UnZipEvent.START_UNZIP) {
                if(gameManager!=null){
                    if(gameManager.isNeed_update()){
                        mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_UPGRADING);
                    }else{
                        mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_INSTALLING);
                    }
                }else{
                    mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_INSTALLING);
                }
                mRecommandDownloadBtn.setClickable(false);
            } else if (event.getState() == UnZipEvent.END_UNZIP) {
                mRecommandDownloadBtn.setStatus(GameDownloadBtn.STATUS_OPEN);
                mRecommandDownloadBtn.setClickable(true);
            }
        }
    }
}

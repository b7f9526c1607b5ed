/*
 * Shows one game as a tappable icon with a label, size or status text, an optional tag and a
 * download button, and keeps the button in step with download and unzip progress. setData stores
 * the Games record, registers the view on the event bus and fills the texts through
 * updateViewStatus. updateViewStatus ends in updateInfo, which reads the current percent and
 * install status from the shared GameDataHelper. While registered, the three subscriber methods
 * update the button on the main thread when an event's token or id matches this game. A tap on the
 * button either suspends a running download or hands a detached copy of the record to
 * runOrDownloadGame, and a tap on the icon opens the game's info screen.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.downloader.DownloadTaskEvent;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.GameItemActivity;
import com.garrevik.juhuiwan.gamecenter.events.GameStatusEvent;
import com.garrevik.juhuiwan.gamecenter.events.UnZipEvent;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GameAbsDownloadView because the view passes itself as that type to runOrDownloadGame.
 */
public class GameIconView extends FrameLayout implements GameAbsDownloadView {
    @Bind(R.id.label)
    TextView mLabel;
    @Bind(R.id.game_icon)
    ImageView mIconView;
    @Bind(R.id.item_download_btn_gameIcon)
    GameDownloadBtn mDownloadBtn;
    @Bind(R.id.apk_size)
    TextView mFileSize;
    @Bind(R.id.game_label)
    TextView mGameTag;

    /**
     * Set through setData before the icon is tapped, since the touch and click paths read it
     * directly.
     */
    private Games mGameData;
    /**
     * Filled in onDownloadClick from the manage record, and also writable through setDownloading.
     */
    private boolean isDownloading;

    public GameIconView(Context context) {
        this(context, null);
    }

    public GameIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameIconView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImageView getTarget(){
        return mIconView;
    }

    private void init(Context context) {
        // Inflates into this FrameLayout before binding, because ButterKnife.bind looks the ids up
        // among the children just added.
        inflate(context, R.layout.game_icon_view, this);
        ButterKnife.bind(this);
        // Returning true consumes every touch. The press tint is applied on down and removed on up
        // or cancel, and only an up opens the info screen.
        mIconView.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ImageView view = (ImageView) v;
                        view.getDrawable().setColorFilter(getResources().getColor(R.color.game_icon_touch_mask_color),
                            PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        ImageView view = (ImageView) v;
                        view.getDrawable().clearColorFilter();
                        GameIconView.this.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        view.invalidate();
                        if(v.equals(mIconView) || v.equals(this)){
                            // Opens GameItemActivity on its game-info fragment, passing this
                            // game's id as the parameter.
                            Intent intent = new Intent(getContext(), GameItemActivity.class);
                            intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_INFO);
                            intent.putExtra(GameItemActivity.FRAG_INTENT_PARAM,mGameData.getId());
                            getContext().startActivity(intent);
                        }
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        ImageView view = (ImageView) v;
                        view.getDrawable().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Caps the tag text size at 10: a dimension of 14 pixels becomes 10, while 8 stays 8.
        float fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.game_list_tag_text_size);
        if (fontSize > 10) {
            fontSize = 10;
        }
        mGameTag.setTextSize(fontSize);
    }

    /**
     * Acts only when a manage record exists. The percent is read only when a download token is
     * present, while the install status is looked up by game id in every case.
     */
    private void updateInfo() {
        if (mGameData.getManage() != null) {
            final GameUpdateManage manager = mGameData.getManage();
            if (!TextUtils.isEmpty(manager.getDownload_token())) {
                int percent = JHWApplication.getInstance()
                    .getGameDataHelper()
                    .getTaskPercent(manager.getDownload_token());
                mDownloadBtn.setPercent(percent);
            }
            mDownloadBtn.setStatus(JHWApplication.getInstance()
                .getGameDataHelper()
                .getInstallStatus(mGameData.getId()));
        }
    }

    public TextView getLabel() {
        return mLabel;
    }

    public Games getData() {
        return mGameData;
    }

    /**
     * Checks isRegistered first, because EventBus rejects registering the same subscriber twice.
     */
    public void setData(Games data) {
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
        mGameData = data;
        updateViewStatus();
    }

    /**
     * Registers again after a detach and reattach, but only once data exists, since the handlers
     * read mGameData.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mGameData != null && !BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
    }

    /**
     * Unregisters before the parent detach so that no event updates a view that has left the
     * window.
     */
    @Override protected void onDetachedFromWindow() {
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Inner and third-party games show their byte size converted to MB, or empty text when the
     * size is null. HTML5 games show a login-dependent message instead.
     */
    public void updateViewStatus(){
        if(mGameData != null){
            String type = mGameData.getType().toLowerCase();
            if(type.equals(GameDataHelper.TYPE_INNER)){
                mGameData.getManage();
                if(mGameData.getSize() == null){
                    mFileSize.setText("");
                }else{
                    mFileSize.setText(EnvUtils.ConvByteToMB(mGameData.getSize()));
                }
            }

            if(type.equals(GameDataHelper.TYPE_HTML5)){
                if(UserCenterManager.getInstance().getUserData().isLogined()){
                    mFileSize.setText(R.string.no_need_download);
                }else{
                    mFileSize.setText(R.string.login_then_play);
                }
            }

            if(type.equals(GameDataHelper.TYPE_THIRDPART)){
                if(mGameData.getSize() == null){
                    mFileSize.setText("");
                }else{
                    mFileSize.setText(EnvUtils.ConvByteToMB(mGameData.getSize()));
                }
            }

            if(!TextUtils.isEmpty(mGameData.getLabel())){
                mGameTag.setText(mGameData.getLabel());
                mGameTag.setVisibility(VISIBLE);
            }
        }
        // The button state is refreshed after the texts, from the helper's stored percent and
        // install status.
        updateInfo();
    }

    /**
     * Reacts only while the Realm record is still valid, meaning it is not deleted and its Realm
     * is not closed, and only to events whose token equals this game's download token.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN) public void onDownloadTaskEvent(DownloadTaskEvent event) {
        if (mGameData.isValid()) {
        String uuid = event.getToken();
        String selfToken = JHWApplication.getInstance().getGameDataHelper().getDownloadToken(mGameData.getId());
            if (selfToken != null && !TextUtils.isEmpty(selfToken) && selfToken.equals(uuid)) {
            // Start sets 0% with the pause state, and progress sets the pause state with the
            // event's percent. Suspend sets the continue state with the event's percent. Finished
            // sets 100% and leaves the status as it was.
            if (event.getState() == DownloadTaskEvent.DOWNLOAD_START) {
                setPercent(0);
                mDownloadBtn.setStatus(GameDownloadBtn.STATUS_PAUSE);
                DebugLog.d("download start");
            } else if (event.getState() == DownloadTaskEvent.DOWNLOAD_FINISHED) {
                setPercent(100);
                DebugLog.d("download finished");
            } else if (event.getState() == DownloadTaskEvent.DOWNLOAD_PROGRESS) {
                DebugLog.d("download progress");
                int pro = event.getProgress();
                mDownloadBtn.setStatus(GameDownloadBtn.STATUS_PAUSE);
                setPercent(pro);
            } else if (event.getState() == DownloadTaskEvent.DOWNLOAD_SUSPEND) {
                DebugLog.d("download suspend");
                int pro = event.getProgress();
                mDownloadBtn.setStatus(GameDownloadBtn.STATUS_CONTINUE);
                mDownloadBtn.setPercent(pro);
            }
        }
    }
    }

    /**
     * Matches by the game id carried as the event token. On start the button shows upgrading when
     * the stored manage record needs an update, otherwise installing, and becomes unclickable. On
     * end it shows open and is clickable again.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN) public void onUnZipEvent(UnZipEvent event) {
        String gameId = event.getToken();
        GameUpdateManage gameManager =
            JHWApplication.getInstance().getGameDataHelper().getGameInfo(gameId).getManage();
        if (gameId.equals(mGameData.getId())) {
            if (event.getState() == UnZipEvent.START_UNZIP) {
                if (gameManager != null) {
                    if (gameManager.isNeed_update()) {
                        mDownloadBtn.setStatus(GameDownloadBtn.STATUS_UPGRADING);
                    } else {
                        mDownloadBtn.setStatus(GameDownloadBtn.STATUS_INSTALLING);
                    }
                } else {
                    mDownloadBtn.setStatus(GameDownloadBtn.STATUS_INSTALLING);
                }
                mDownloadBtn.setClickable(false);
            } else if (event.getState() == UnZipEvent.END_UNZIP) {
                mDownloadBtn.setStatus(GameDownloadBtn.STATUS_OPEN);
                mDownloadBtn.setClickable(true);
            }
        }
    }

    /**
     * Any status change for this game resets the button to install at 0% and re-enables it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onGameStatusChange(GameStatusEvent event) {
        if (event.game_id.equals(mGameData.getId())) {
            mDownloadBtn.setStatus(GameDownloadBtn.STATUS_INSTALL);
            mDownloadBtn.setPercent(0);
            mDownloadBtn.setClickable(true);
        }
    }

    /**
     * First logs an analytics event named after the button's current status, and continue or
     * update stops early with a toast when there is no network. A download marked as running with
     * a percent from 0 to 99 is then suspended through its token, so 40 suspends. A percent of
     * 100, a missing record or a cleared running flag goes to runOrDownloadGame instead.
     */
    @OnClick(R.id.item_download_btn_gameIcon) void onDownloadClick(View v) {
        if (mDownloadBtn.getCurrentStatus() == GameDownloadBtn.STATUS_INSTALL) {
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_installbtn");
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_start_doanlowd");
        } else if (mDownloadBtn.getCurrentStatus() == GameDownloadBtn.STATUS_CONTINUE) {
            if (!EnvUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShort(getContext(), R.string.network_error);
                return;
            }
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_continuebtn");
        } else if (mDownloadBtn.getCurrentStatus() == GameDownloadBtn.STATUS_PAUSE) {
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_pausebtn");
        } else if (mDownloadBtn.getCurrentStatus() == GameDownloadBtn.STATUS_OPEN) {
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_openbtn");
        } else if (mDownloadBtn.getCurrentStatus() == GameDownloadBtn.STATUS_UPDATE) {
            if (!EnvUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShort(getContext(), R.string.network_error);
                return;
            }
            AnalyticsUtils.onGameCommentEvent(getContext(), mGameData.getAlias(), "_main", "_updatebtn");
        }

        // An installed third-party package switches the button to open before the action is
        // chosen.
        if(mGameData.getType().toLowerCase().equals(GameDataHelper.TYPE_THIRDPART)){
            if(EnvUtils.isAppInstalled(getContext(),mGameData.getPackage_name())){
                mDownloadBtn.setStatus(GameDownloadBtn.STATUS_OPEN);
            }
        }
        // Without a manage record the game is treated as not downloading.
        final GameUpdateManage manage = mGameData.getManage();
        isDownloading = manage != null && manage.is_downloading();
        int percent = manage == null ? 0 : JHWApplication.getInstance()
            .getGameDataHelper()
            .getTaskPercent(manage.getDownload_token());
        if (isDownloading && percent >= 0 && percent < 100) {
            String uuid = JHWApplication.getInstance()
                .getGameDataHelper()
                .getDownloadToken(mGameData.getId());
            if (uuid != null) {
                JHWApplication.getInstance()
                    .getGameDataHelper()
                    .suspendDownloadGame(uuid);
            }
        } else {
            // copyFromRealm gives a detached copy that stays readable after realm.close(), so the
            // helper receives a record independent of this Realm instance.
            Realm realm = Realm.getDefaultInstance();
            Games ga = realm.copyFromRealm(mGameData);
            realm.close();
            JHWApplication.getInstance()
                .getGameDataHelper()
                .runOrDownloadGame(getContext(), ga, this);
        }
    }

    /**
     * These accessors form this view's GameAbsDownloadView side, the type runOrDownloadGame
     * receives.
     */
    @Override public boolean isDownloading() {
        return isDownloading;
    }

    @Override public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    /**
     * The token is kept as the button's tag. onDownloadTaskEvent matches against the helper's
     * token, not against this tag.
     */
    @Override public void setDownloadToken(String uuid) {
        mDownloadBtn.setTag(uuid);
    }

    /**
     * The percent is held by the button, so getPercent and setPercent delegate to mDownloadBtn.
     */
    @Override public int getPercent() {
        return mDownloadBtn.getPercent();
    }

    @Override public void setPercent(int percent) {
        mDownloadBtn.setPercent(percent);
    }
}

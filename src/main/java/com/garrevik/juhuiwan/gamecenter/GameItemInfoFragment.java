/*
 * Shows the detail page for one game stored in Realm and drives its install button through
 * download, unzip and open states. A Realm opened in onCreate is queried by the game id from the
 * fragment arguments when the view is created, and initView fills the views; updateInfo then asks
 * the game data helper for the current percent and install status. Clicks start or suspend a
 * download, share, delete the game or claim a gift. Bus events matched against the download token
 * held in the install button's tag move the button between states. On pause the heat bar's like
 * counts are posted so onDoGameUpdate can send the difference to the server.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.Categories;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftPack;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.app.network.modules.userdata.Oauth2Token;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.fragments.JCustomDialogFragment;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.utils.SocialUtil;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.downloader.DownloadTaskEvent;
import com.garrevik.juhuiwan.gamecenter.events.GameDoUpdateEvent;
import com.garrevik.juhuiwan.gamecenter.events.GameStatusEvent;
import com.garrevik.juhuiwan.gamecenter.events.UnZipEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameAbsDownloadView;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDetailHeatBar;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDownloadBtn;
import com.garrevik.juhuiwan.socialsdk.ShareData;
import com.garrevik.juhuiwan.socialsdk.WXOpenAPIHelper;
import com.garrevik.juhuiwan.usercenter.LoginActivity;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.juhuiwan.usercenter.UserItemActivity;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * install passes this fragment to runOrDownloadGame as a GameAbsDownloadView. setDownloadToken
 * below is the only place here that sets the install button's tag; while that tag is null, the
 * download and unzip handlers ignore every event.
 */
public class GameItemInfoFragment extends Fragment implements GameAbsDownloadView {
    public static final String FRAGMENT_TAG = "gameitemInfoFragment";
    @Bind(R.id.item_title) TextView mItemTitle;
    @Bind(R.id.item_icon) ImageView mIconImg;
    @Bind(R.id.item_gift) LinearLayout mItemGift;
    @Bind(R.id.item_gift_num) TextView mItemGiftNum;
    @Bind(R.id.item_type_content) TextView mTypeContent;
    @Bind(R.id.item_size_content) TextView mSizeContent;
    @Bind(R.id.item_content) TextView mItemContent;
    @Bind(R.id.item_install) GameDownloadBtn mInstall;

    @Bind(R.id.del_ripple) View mDelBtn;
    @Bind(R.id.game_label) TextView mGameLabel;
    @Bind(R.id.heat_bar) GameDetailHeatBar mHeatbar;
    @Bind(R.id.banner_ad) RelativeLayout bannerContainer;

    /**
     * Refreshed from the game's manage record on every install click, and also writable through
     * setDownloading.
     */
    private boolean mIsDownloading;
    /**
     * Kept so onPause can dismiss an open delete confirmation; onPause then sets it back to null.
     */
    private JCustomDialogFragment delDialog;
    /**
     * Managed Realm object read through the realm field, so it is usable only while that Realm is
     * open. It is null when no row matches the id.
     */
    private Games mGameData;
    /**
     * Opened in onCreate and closed in onDestroy. Every query on this page, and the managed
     * mGameData, depend on it staying open in between.
     */
    private Realm realm;
    /**
     * Built on the first share click and reused for later clicks.
     */
    private MaterialDialog shareDialog;
    public GameItemInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a second registration of the same instance, which the
        // bus would reject.
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
        // Must be opened here, because onCreateView queries it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
        // Closing the Realm also invalidates mGameData, so nothing may read it after this point.
        realm.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.game_info_recycle_item, container, false);
        // Binding has to come before initView, which writes into the bound views.
        ButterKnife.bind(this, rootView);
        // findFirst returns null when no game has this id. initView then leaves every view
        // untouched.
        String gameId = getArguments().getString(GameItemActivity.FRAG_INTENT_PARAM);
        mGameData = realm.where(Games.class).equalTo("id",gameId).findFirst();
        initView();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd("game_detail_page");
        if (delDialog != null) {
            delDialog.dismiss();
            delDialog=null;
        }
        // Posting the like counts here sends the sync each time the page leaves the foreground,
        // not only when it is destroyed.
        updateLikes();
    }

    /**
     * Re-queries the game and refreshes the page for a different id. It relies on realm being open
     * and, because initView writes into views, on bind having run.
     */
    public void setGameId(String id) {
        mGameData = realm.where(Games.class).equalTo("id",id).findFirst();
        initView();

    }

    private void initView() {
        // Nothing is filled in when the game is missing.
        if (mGameData != null && mGameData.isLoaded()) {
            String title = "";
            if (mGameData.getName() != null) {
                title = mGameData.getName();
            }

            // Only the title view is null-checked; the remaining writes assume bind has run.
            if (mItemTitle != null) {
                mItemTitle.setText(title);
            }

            // Glide loads the large icon as a bitmap. It shows a tenth-size thumbnail and the
            // loading drawable until the full image arrives, and caches both the original and the
            // resized data on disk.
            Glide.with(this)
                    .load(Uri.parse(mGameData.getIcon().getLarge()))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.game_loading)
                    .into(mIconImg);

            // HTML5 games are not downloaded, so the size line shows a login hint or a no-download
            // note instead of a size.
            if (mGameData.getType().toLowerCase().equals(GameDataHelper.TYPE_HTML5)) {
                if (UserCenterManager.getInstance().getUserData().isLogined()) {
                    mSizeContent.setText(getContext().getResources().getString(R.string.no_need_download));
                } else {
                    mSizeContent.setText(getContext().getResources().getString(R.string.login_then_play));
                }
            } else {
                DecimalFormat df = new DecimalFormat("###.00");
                // Converts bytes to megabytes, because the *100 on top cancels the *100 below. A
                // 5,242,880-byte game gives 5.0, shown as "5.00" by the "###.00" pattern. A
                // 524,288-byte game gives 0.5, shown as ".50" because the pattern has no required
                // integer digit.
                double calSize = mGameData.getSize() * 100L / (double)(1024*1024*100);
                mSizeContent.setText(String.format(getContext().getResources().getString(R.string.game_size_content), df.format(calSize)));
            }

            String des = mGameData.getDescription();
            if (des == null) {
                des = "";
            }

            // Lets a long description scroll inside its TextView.
            mItemContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            mItemContent.setText(String.format(getContext().getResources().getString(R.string.game_intro), des));
            String roleType = "";
            RealmList<Categories> categories = mGameData.getCategories();
            // Joins the category names with commas, so ["RPG","Casual"] gives "RPG,Casual". With
            // no categories, the type text keeps whatever the layout set.
            int size = categories.size();
            if (size > 0) {
                roleType = roleType + categories.get(0).getName();
                for(int i=1; i < size; ++i) {
                    roleType = roleType + "," + categories.get(i).getName();
                }
                mTypeContent.setText(roleType);
            }
            // Hidden first, so the gift row appears only when the first gift pack still has codes
            // left. For example, 3 left of 10 shows "3/10". Packs after the first are not looked
            // at.
            mItemGift.setVisibility(View.GONE);
            RealmList<GameGiftPack> gifts = mGameData.getGifts();
            if (gifts.size() > 0) {
                GameGiftPack gift = gifts.get(0);
                if (gift.getLeft() > 0) {
                    mItemGift.setVisibility(View.VISIBLE);
                    mItemGiftNum.setText(gift.getLeft().intValue()+"/"+gift.getAll().intValue());
                }

            }

            // The delete button is shown only for a ready inner game with a known path. It stays
            // hidden when that path starts with "assets" and equals the manage record's assets
            // path. This line never hides the button; it only shows it.
            if (mGameData.getManage().is_ready() && mGameData.getType().toLowerCase().equals(GameDataHelper.TYPE_INNER)
                    && mGameData.getManage().getGame_path() != null && !(mGameData.getManage().getGame_path().toLowerCase().startsWith("assets") && mGameData.getManage().getGame_path().equals(mGameData.getManage().getAssets_path()))) {
                mDelBtn.setVisibility(View.VISIBLE);
            }

            // getDimensionPixelSize returns pixels, while setTextSize(float) reads its argument as
            // scaled pixels. Anything above 12 is capped, so 36 becomes 12.
            float fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.game_info_tag_text_size);
            if ( fontSize > 12) {
                fontSize = 12.0f;
            }
            mGameLabel.setTextSize(fontSize);
            // The label is made visible only when it is non-empty; otherwise its visibility stays
            // as the layout set it.
            if (!TextUtils.isEmpty(mGameData.getLabel())) {
                mGameLabel.setText(mGameData.getLabel());
                mGameLabel.setVisibility(View.VISIBLE);
            }

            int likes = 0, dislikes=0;
            // Null counts are treated as zero. updateLikes later compares the heat bar against
            // these same stored numbers, so the bar must start from them.
            Integer up = mGameData.getThumb_up();
            Integer down = mGameData.getThumb_down();
            if (up != null) likes = up.intValue();
            if (down != null ) dislikes = down.intValue();
            mHeatbar.setLikeNum(likes);
            mHeatbar.setDisLikeNum(dislikes);
            mHeatbar.setGameAlias(mGameData.getAlias());
            mHeatbar.invalidate();

            // Runs last, so the button shows the current task state after all the static info is
            // set.
            updateInfo();
        }
    }

    private void updateInfo() {
        // The percent is fetched only when a download token exists. The status always comes from
        // the helper, keyed by game id.
        if (mGameData.getManage() != null) {
            GameUpdateManage manager = mGameData.getManage();
            if (!TextUtils.isEmpty(manager.getDownload_token())) {
                int percent = JHWApplication.getInstance().getGameDataHelper().getTaskPercent(manager.getDownload_token());
                mInstall.setPercent(percent);
            }

            mInstall.setStatus(JHWApplication.getInstance().getGameDataHelper().getInstallStatus(mGameData.getId()));
        }
    }

    @OnClick(R.id.item_install)
    void install(View view) {
        DebugLog.d("install clicked");
        if (mGameData != null) {
            // Each branch only logs an analytics event for the button's current state. The
            // continue and update branches are the exception: when offline they show a network
            // toast and return before any download work starts.
            if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_INSTALL) {
                AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_installbtn");
                AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(), "_main","_start_doanlowd");
            } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_CONTINUE) {
                if (!EnvUtils.isNetworkConnected(this.getContext())) {
                    ToastUtils.showShort(this.getContext(), R.string.network_error);
                    return ;
                }
                AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_continuebtn");
            } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_PAUSE) {
                AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_pausebtn");
            } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_OPEN) {
                AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_openbtn");
            } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_UPDATE) {
                if (!EnvUtils.isNetworkConnected(this.getContext())) {
                    ToastUtils.showShort(this.getContext(), R.string.network_error);
                    return ;
                }
                AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_updatebtn");
            }
            // If a download is active and under 100 percent, the click suspends it using the token
            // in the button tag; a null tag skips the suspend. Otherwise the helper runs or
            // downloads a detached copy made by copyFromRealm. So a task at 40 percent is paused,
            // while one at 100, or one not downloading, goes to runOrDownloadGame.
            mIsDownloading = mGameData.getManage().is_downloading();
            int percent = JHWApplication.getInstance().getGameDataHelper().getTaskPercent(mGameData.getManage().getDownload_token());
            if (mIsDownloading && percent >= 0 && percent < 100) {
                String uuid = (String) mInstall.getTag();
                if (uuid != null ) {
                    JHWApplication.getInstance().getGameDataHelper().suspendDownloadGame(uuid);
                }
            } else {
                JHWApplication.getInstance().getGameDataHelper().runOrDownloadGame(getActivity(), realm.copyFromRealm(mGameData), this);
            }
        }
    }

    @OnClick(R.id.share_ripple)
    void share(View view) {
        // The adapter and dialog are built once. The selection callback reads mGameData at tap
        // time, so it uses the game the page shows then.
        if (shareDialog == null) {
            MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getContext());
            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.wechat)
                    .icon(R.drawable.invite_code_transpond_wechat)
                    .backgroundColor(-1)
                    .build());
            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.wechat_moment)
                    .icon(R.drawable.invite_code_transpond_moment)
                    .backgroundColor(-1)
                    .build());
            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.qq_friend)
                    .icon(R.drawable.qq_login_btn)
                    .backgroundColor(-1)
                    .build());
            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.qq_zone)
                    .icon(R.drawable.invite_code_transpond_qzone)
                    .backgroundColor(-1)
                    .build());
            shareDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.share_with)
                    .adapter(adapter, new  MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            Resources res = getContext().getResources();

                            String shareText = "「" + mGameData.getName() + "」这个游戏超级好玩！";
                            String shareDetail = "你和我一起来玩吧～";
                            // The link is the download link, or the homepage when that is empty.
                            // Inner games always use one fixed link instead of either.
                            String shareUrl = mGameData.getDownload_link();
                            if (TextUtils.isEmpty(shareUrl)) shareUrl = mGameData.getHomepage();
                            if (mGameData.getType().equalsIgnoreCase(GameDataHelper.TYPE_INNER)) shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.garrevik.juhuiwan#rd";
                            ShareData sharedata = SocialUtil.genShareData(shareText,shareDetail,mGameData.getIcon().getMedium(),shareUrl);
                            // The image is attached only when share_icon resolves to a
                            // BitmapDrawable; any other drawable leaves the share data without a
                            // bitmap.
                            Drawable shareIcon = res.getDrawable(R.drawable.share_icon);
                            if(shareIcon instanceof BitmapDrawable){
                                sharedata.setImageBit(((BitmapDrawable) shareIcon).getBitmap());
                            }
                            // wx friend: 0, moment: 1
                            switch (which) {
                                case 0:
                                    UserCenterManager.getInstance().getWXOpenApiHelper().shareToWx(getContext(),sharedata, WXOpenAPIHelper.PLATFORM_WECHATFRIENDS);
                                    AnalyticsUtils.onEvent(getContext(),"game_menu_share_to","WX-Friends");
                                    break;
                                case 1:
                                    UserCenterManager.getInstance().getWXOpenApiHelper().shareToWx(getContext(),sharedata, WXOpenAPIHelper.PLATFORM_WECHATMOMENTS);
                                    AnalyticsUtils.onEvent(getContext(),"game_menu_share_to","WX-Moment");
                                    break;
                                case 2 :
                                    UserCenterManager.getInstance().getQQApiHelper().shareToQQ((Activity) getContext(),sharedata);
                                    AnalyticsUtils.onEvent(getContext(),"game_menu_share_to","QQ");
                                    break;
                                case 3 :
                                    UserCenterManager.getInstance().getQQApiHelper().shareToQzone((Activity) getContext(),sharedata);
                                    AnalyticsUtils.onEvent(getContext(),"game_menu_share_to","QQ-Zone");
                                    break;
                            }
                            dialog.dismiss();
                        }
                    })
                    .positiveText(R.string.common_cancle)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            shareDialog.show();
        }

    }

    @OnClick(R.id.back_icon)
    void onBack(View view) {
        // Logs the click, then hands off to the activity's own back handling.
        AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_backbtn");
        getActivity().onBackPressed();
    }

    /**
     * Posts the heat bar's current like and dislike totals as a Pair, together with the game id.
     * onDoGameUpdate turns these into deltas against the stored counts. Nothing is posted when no
     * game is loaded.
     */
    private void updateLikes() {
        if (mGameData == null) {
            return;
        }
        GameDoUpdateEvent event = new GameDoUpdateEvent();
        event.msg = GameDoUpdateEvent.UPDATE_THUNBS_NUMBER;
        event.what = new Pair<>(mHeatbar.getLikeNum(), mHeatbar.getDisLikeNum());
        event.game_id = mGameData.getId();
        BusProvider.getBus().post(event);
    }

    @OnClick(R.id.item_gift)
    void onGiftClick(View view) {
        AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_giftbtn");
        // When logged out, this opens the login screen and claims nothing.
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            // Claims a code from the first gift pack, the same pack initView displays. The request
            // runs on the io scheduler, so onNext is off the main thread. Posting the HTTP code as
            // an event lets the MAIN-mode onGameGiftStatusChange update the UI. An error produces
            // no event at all.
            JHWApplication.getInstance().getPlatformUserApiService().getCoupon(mGameData.getId(), mGameData.getGifts().get(0).getId(),
                    JHWApplication.getInstance().getAppComponent().userDataHelper().getUserInfo().getJhw_id(),
                    UserCenterManager.getInstance().getUserData().getLoginInfo().getAccess_token())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Response<GameGiftInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Response<GameGiftInfo> response) {
                            DebugLog.d(response.code() + response.message());
                            GameDoUpdateEvent event = new GameDoUpdateEvent();
                            event.msg = GameDoUpdateEvent.UPDATE_GIFT_INFO;
                            event.code = response.code();
                            BusProvider.getBus().post(event);
                        }
                    });
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Lowers the first pack's remaining count by one inside a transaction on a fresh Realm
     * instance, then shows the new count, so "3/10" becomes "2/10". onGameGiftStatusChange calls
     * it only after a 200 response.
     */
    private void updateGiftPack() {
        Realm realm = Realm.getDefaultInstance();
        GameGiftPack gift = mGameData.getGifts().get(0);
        realm.beginTransaction();
        gift.setLeft(new Integer(gift.getLeft()-1));
        realm.copyToRealmOrUpdate(gift);
        realm.commitTransaction();
        realm.close();
        mItemGiftNum.setText(gift.getLeft().intValue()+"/"+gift.getAll().intValue());
    }

    @OnClick(R.id.del_game_btn)
    void onGameDel(View view) {
        AnalyticsUtils.onGameCommentEvent(this.getContext(),mGameData.getAlias(),"_gamedetail","_deletebtn");
        // Confirming resets the game through the helper; cancelling only dismisses the dialog.
        delDialog = JCustomDialogFragment.newInstance(
                getContext().getResources().getString(R.string.confirm_del_this_game),
                R.string.common_cancle,
                R.string.common_del,
                new JCustomDialogFragment.JCustomDialogListener() {
                    @Override
                    public void onLeftBtnClicked(JCustomDialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClicked(JCustomDialogFragment dialog) {
                        AnalyticsUtils.onGameCommentEvent(GameItemInfoFragment.this.getContext(),mGameData.getAlias(),"_gamedetail","_deletepopup_confirmbtn");
                        JHWApplication.getInstance().getGameDataHelper().onGameReset(mGameData.getId());
                        dialog.dismiss();
                    }
                });

        // Kept in delDialog, so onPause can dismiss the dialog if the page goes to the background
        // while it is open.
        delDialog.show(getFragmentManager(),"del-dialog");
    }
    @Override
    public boolean isDownloading() {
        return mIsDownloading;
    }

    @Override
    public void setDownloading(boolean downloading) {
        // install overwrites this value from the manage record on its next click.
        mIsDownloading = downloading;
    }

    @Override
    public void setDownloadToken(String uuid) {
        // Every download and unzip event is matched against this token, and install uses it to
        // suspend a running task.
        mInstall.setTag(uuid);
    }

    @Override
    public void setPercent(int percent) {
        // Sets the button's percent directly, without changing its status.
        mInstall.setPercent(percent);
    }

    @Override
    public int getPercent() {
        return mInstall.getPercent();
    }

    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onDownloadTaskEvent(DownloadTaskEvent event) {
        // Ignores any event whose token differs from the tag, and any event while the tag is null
        // or empty. Start and progress set the pause status, so the next click suspends the task.
        // Finished only sets 100 and leaves the status alone. Suspend sets the continue status and
        // keeps the last progress.
        String uuid = event.getToken();
        if (mInstall.getTag() == null) return;
        String myId = (String) mInstall.getTag();
        if (TextUtils.isEmpty(myId) || !myId.equals(uuid)) return;
        if ( event.getState() == DownloadTaskEvent.DOWNLOAD_START ) {
            DebugLog.d("start download");
            mInstall.setStatus(GameDownloadBtn.STATUS_PAUSE);
            setPercent(0);
        } else if ( event.getState() == DownloadTaskEvent.DOWNLOAD_FINISHED) {
            DebugLog.d("game info download finished");
            setPercent(100);
        } else if ( event.getState() == DownloadTaskEvent.DOWNLOAD_PROGRESS ) {
            int pro = event.getProgress();
            mInstall.setStatus(GameDownloadBtn.STATUS_PAUSE);
            setPercent(pro);
        } else if ( event.getState() == DownloadTaskEvent.DOWNLOAD_SUSPEND) {
            int pro = event.getProgress();
            mInstall.setStatus(GameDownloadBtn.STATUS_CONTINUE);
            mInstall.setPercent(pro);
        }
    }

    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onUnZipEvent(UnZipEvent event) {
        // The unzip event carries a game id, so it is mapped to a download token for the
        // comparison with the tag. Both helper lookups run before the tag check. During unzip, the
        // button shows upgrading for a game flagged for update and installing otherwise, and it
        // ignores clicks. Once unzip ends, the button offers open, takes clicks again, and the
        // delete button appears.
        String gameId = event.getToken();
        String downUUid = JHWApplication.getInstance().getGameDataHelper().getDownloadToken(gameId);
        GameUpdateManage gameManager = JHWApplication.getInstance().getGameDataHelper().getGameInfo(gameId).getManage();
        if (mInstall.getTag() == null) return;
        String myId = (String) mInstall.getTag();
        if (TextUtils.isEmpty(myId) || !myId.equals(downUUid)) return;
        if (event.getState() == UnZipEvent.START_UNZIP) {
            if (gameManager != null) {
                if (gameManager.isNeed_update()) mInstall.setStatus(GameDownloadBtn.STATUS_UPGRADING);
                else mInstall.setStatus(GameDownloadBtn.STATUS_INSTALLING);
            } else {
                mInstall.setStatus(GameDownloadBtn.STATUS_INSTALLING);
            }
            mInstall.setClickable(false);
        } else if (event.getState() == UnZipEvent.END_UNZIP) {
            mInstall.setStatus(GameDownloadBtn.STATUS_OPEN);
            mInstall.setClickable(true);
            mDelBtn.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStatusChange(GameStatusEvent event) {
        // Any status event for this game returns the page to its not-installed look: delete
        // hidden, install shown at 0 percent.
        if (mGameData == null || !event.game_id.equals(mGameData.getId())) return;
        mDelBtn.setVisibility(View.INVISIBLE);
        mInstall.setStatus(GameDownloadBtn.STATUS_INSTALL);
        mInstall.setPercent(0);
    }

    @Subscribe
    public void onDoGameUpdate(final GameDoUpdateEvent event) {
        switch (event.msg) {
            case GameDoUpdateEvent.UPDATE_THUNBS_NUMBER:
                Games ga = realm.where(Games.class).equalTo("id", event.game_id).findFirst();
                // Each delta is the bar value minus the stored value, with null counted as zero.
                // Stored up 10 and bar 11 gives like 1; stored down 4 and bar 4 gives dislike 0.
                // The request is sent even when both deltas are zero.
                final int like = ((Integer) ((Pair) event.what).first).intValue() - (ga.getThumb_up() == null ? 0 : ga.getThumb_up());
                final int dislike = ((Integer) ((Pair) event.what).second).intValue() - (ga.getThumb_down() == null ? 0 : ga.getThumb_down());
                // Gets an OAuth token first, then sends both deltas with the client id and access
                // token. The chain runs on io and delivers its results on the main thread.
                UserCenterManager.getInstance().getUserData().genOauthObservable()
                        .flatMap(new Func1<Oauth2Token, Observable<Response<JsonObject>>>() {
                            @Override
                            public Observable<Response<JsonObject>> call(Oauth2Token oauth2Token) {
                                return JHWApplication.getInstance().getAppComponent().gameApiService()
                                        .updateThumbNum(event.game_id, Constants.getInstance().getJhwClientId(),
                                                oauth2Token.getAccess_token(), like, dislike);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<JsonObject>>() {
                            @Override
                            public void onCompleted() {
                                // The stored counts advance by the delta only when the call
                                // completes. On error they stay as they were, so the next pause
                                // resends the same delta. observeOn keeps this write on the main
                                // thread. It uses its own Realm instance, since the page may be
                                // destroyed and its Realm closed by now.
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();
                                Games game = realm.where(Games.class).equalTo("id", event.game_id).findFirst();
                                game.setThumb_up((game.getThumb_up() == null ? 0 : game.getThumb_up()) + like);
                                game.setThumb_down((game.getThumb_down() == null ? 0 : game.getThumb_down()) + dislike);
                                realm.commitTransaction();
                                realm.close();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Response<JsonObject> jsonObjectResponse) {
                                // onNext only logs. A non-success HTTP response still completes
                                // the stream, so onCompleted adds the deltas in that case too.
                                if (jsonObjectResponse.isSuccess()) {
                                    DebugLog.d("success sync");
                                } else {
                                    DebugLog.e("sync thumb network error");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameGiftStatusChange(GameDoUpdateEvent event) {
        // This handler receives the same event type as onDoGameUpdate, so it keeps only gift
        // results.
        if (event.msg != GameDoUpdateEvent.UPDATE_GIFT_INFO) {
            return;
        }

        // A 200 lowers the local count and opens the gift code list. A 403 opens that list without
        // changing the count. A 404 shows a no-more-gifts toast. Any other code does nothing.
        if (event.code == 200) {
            updateGiftPack();
            Intent intent = new Intent(getActivity(),UserItemActivity.class);
            intent.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_USER_GIFT_CODE);
            startActivity(intent);
        } else if (event.code == 403) {
            Intent intent = new Intent(getActivity(),UserItemActivity.class);
            intent.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_USER_GIFT_CODE);
            startActivity(intent);
        } else if (event.code == 404) {
            ToastUtils.showShort(getContext(),R.string.no_more_gift);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("game_detail_page");
        if (mGameData != null) {
            // Only third-party games are checked here. An installed package switches the button to
            // open.
            if (mGameData.getType().toLowerCase().equals(GameDataHelper.TYPE_THIRDPART) ) {
                if (EnvUtils.isAppInstalled(getContext(), mGameData.getPackage_name())) {
                    mInstall.setStatus(GameDownloadBtn.STATUS_OPEN);
                } else
                {
                    int percent = JHWApplication.getInstance().getGameDataHelper().getTaskPercent(mGameData.getManage().getDownload_token());
                    // When the stored record says downloading and the task is at 100 percent but
                    // the package is absent, the helper resets the game and the page goes back to
                    // install at 0 with delete hidden.
                    if (mGameData.getManage().is_downloading() && percent == 100 && !EnvUtils.isAppInstalled(getContext(), mGameData.getPackage_name()) ) {
                        JHWApplication.getInstance().getGameDataHelper().onThreePartReset(mGameData.getId());
                        mDelBtn.setVisibility(View.INVISIBLE);
                        mInstall.setStatus(GameDownloadBtn.STATUS_INSTALL);
                        mInstall.setPercent(0);
                    }
                }
            }
        }
    }

    /**
     * Builds a banner of the fixed banner size with a refresh of 20. Its listener logs no-ad error
     * codes and receipts, and counts clicks in analytics. The banner is added to the container
     * before loadAD is called.
     */
    private void showBannerAd() {
        BannerView banner = new BannerView(getActivity(), ADSize.BANNER, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
        banner.setRefresh(20);
        banner.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }

            @Override
            public void onADClicked() {
                AnalyticsUtils.onEvent(GameItemInfoFragment.this.getContext(),"main_banner_ad_click");
            }
        });
        bannerContainer.addView(banner);
        banner.loadAD();
    }
}

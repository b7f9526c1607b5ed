/*
 * Shows one game in a list row and drives its download button. bindData fills the texts and icon
 * from a Games record, then updateInfo sets the button's tag to the record's download token and
 * its percent and status from GameDataHelper. A tap runs install, which either starts or opens the
 * game through GameDataHelper or pauses the running task. Download and unzip events from the event
 * bus then move the button, but only when the event maps to the token held in the button tag. That
 * tag is the shared key between binding, the helper callbacks and both handlers.
 */
package com.garrevik.juhuiwan.gamecenter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.base.widgets.CommonViewHolder;
import com.garrevik.juhuiwan.downloader.DownloadTaskEvent;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.events.UnZipEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameAbsDownloadView;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDownloadBtn;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import io.realm.Realm;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the GameAbsDownloadView passed to GameDataHelper from install, so the helper can
 * set its token, flag and percent.
 */
public class GameMoreViewHolder extends CommonViewHolder implements GameAbsDownloadView {

    @Bind(R.id.more_title)
    TextView mMoreTitel;
    @Bind(R.id.more_icon)
    ImageView mIconImg;
    @Bind(R.id.more_size)
    TextView mSizeContent;
    @Bind(R.id.more_intro)
    TextView mItemContent;
    @Bind(R.id.more_install)
    GameDownloadBtn mInstall;
    @Bind(R.id.head_lable)
    TextView mHeadLabel;
    @Bind(R.id.root_item)
    View mRootView;
    @Bind(R.id.more_like_count)
    TextView mLikeCount;

    /**
     * Set by bindData; install and the progress branch of onDownloadTaskEvent dereference it, so
     * they rely on bindData having run.
     */
    private Games gameData;

    /**
     * Recomputed from the stored record on every tap in install; setDownloading also writes it.
     */
    private boolean mIsDownloading = false;

    /**
     * Registers with the bus at once, guarded by isRegistered because greenrobot EventBus throws
     * when the same subscriber registers twice.
     */
    public GameMoreViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.game_more_recycle_item);
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
        // A row off screen, or on a closed screen, leaves the bus; it joins again when shown.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!BusProvider.getBus().isRegistered(GameMoreViewHolder.this)) {
                    BusProvider.getBus().register(GameMoreViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                BusProvider.getBus().unregister(GameMoreViewHolder.this);
            }
        });
    }

    @Override
    public void bindData(Object data) {
        // The cast throws ClassCastException unless data is a Games.
        gameData = (Games) data;
        mMoreTitel.setText(gameData.getName());
        mRootView.setOnClickListener(this);
        Glide.with(getContext())
                .load(Uri.parse(gameData.getIcon().getLarge()))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.drawable.game_loading)
                .into(mIconImg);

        // The type is compared in lower case, so any casing matches; a null type would throw
        // NullPointerException. HTML5 games show one of two strings chosen by login state instead
        // of a size.
        if (gameData.getType().toLowerCase().equals(GameDataHelper.TYPE_HTML5)) {
            if (UserCenterManager.getInstance().getUserData().isLogined()) {
                mSizeContent.setText(getContext().getResources().getString(R.string.no_need_download));
            } else {
                mSizeContent.setText(getContext().getResources().getString(R.string.login_then_play));
            }
        } else {
            DecimalFormat df = new DecimalFormat("###.00");
            // Converts bytes to megabytes: size*100/(1024*1024*100) equals size/1048576, e.g.
            // 5,242,880 bytes gives 5.0, shown as 5.00. The pattern forces two decimals but no
            // integer digit, so 524,288 bytes shows as .50.
            double calSize = gameData.getSize() * 100L / (1024 * 1024 * 100d);
            mSizeContent.setText(String.format(getContext().getResources().getString(R.string.game_size_content), df.format(calSize)));
        }

        mItemContent.setText(gameData.getEditor_choice());
        // The likes count is joined to a resource suffix only when both the manage record and its
        // likes are present; otherwise a fixed text is shown.
        if (gameData.getManage() != null && gameData.getManage().getLikes() != null) {
            mLikeCount.setText(gameData.getManage().getLikes() + getContext().getResources().getString(R.string.millions_user_playing));
        } else {
            mLikeCount.setText("上万人在玩");
        }
        // With a label the tag view is shown; without one it is set to GONE, so it takes no layout
        // space.
        if (gameData.getLabel() != null) {
            mHeadLabel.setText(gameData.getLabel());

            String word = gameData.getLabel();
            mHeadLabel.setVisibility(View.VISIBLE);

            // The pixel dimension is capped at 10 before setTextSize, e.g. 14 becomes 10 while 8
            // stays 8.
            float fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.game_list_tag_text_size);
            mHeadLabel.setText(word);
            mHeadLabel.setTextSize(fontSize > 10 ? 10 : fontSize);
        } else {
            mHeadLabel.setVisibility(View.GONE);
        }

        // Runs last, so the button reflects the helper's current task state for this record.
        updateInfo();
    }

    /**
     * Logs an analytics event for the current button status, then either hands the game to
     * GameDataHelper or pauses its running download. When offline, continue and update taps stop
     * after a toast.
     */
    @OnClick(R.id.more_install)
    void install(View view) {
        DebugLog.d("install clicked");

        // button status
        // 0: not installed
        // 1: downloading
        // 2: paused
        // 3: installed
        // 4: update available
        if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_INSTALL) {
            AnalyticsUtils.onGameCommentEvent(getContext(), gameData.getAlias(), "_gameinfo", "_installbtn");
            AnalyticsUtils.onGameCommentEvent(getContext(), gameData.getAlias(), "_main", "_start_doanlowd");
        } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_CONTINUE) {
            if (!EnvUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShort(getContext(), R.string.network_error);
                return;
            }
            AnalyticsUtils.onGameCommentEvent(getContext(), gameData.getAlias(), "_gameinfo", "_continuebtn");
        } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_PAUSE) {
            AnalyticsUtils.onGameCommentEvent(getContext(), gameData.getAlias(), "_gameinfo", "_pausebtn");
        } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_OPEN) {
            AnalyticsUtils.onGameCommentEvent(getContext(), gameData.getAlias(), "_gameinfo", "_openbtn");
        } else if (mInstall.getCurrentStatus() == GameDownloadBtn.STATUS_UPDATE) {
            if (!EnvUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShort(getContext(), R.string.network_error);
                return;
            }
            AnalyticsUtils.onGameCommentEvent(getContext(), gameData.getAlias(), "_gameinfo", "_updatebtn");
        }

        // A third-party game already on the device switches the button to open before the helper
        // is called.
        if (gameData.getType().toLowerCase().equals(GameDataHelper.TYPE_THIRDPART)) {
            if (EnvUtils.isAppInstalled(getContext(), gameData.getPackage_name())) {
                mInstall.setStatus(GameDownloadBtn.STATUS_OPEN);
            }
        }

        GameUpdateManage manage = gameData.getManage();
        // A download counts only when the record says so; without a record the percent is -1,
        // which also leads to the first branch.
        mIsDownloading = manage != null && manage.is_downloading();
        int percent = manage != null ? JHWApplication.getInstance().getGameDataHelper().getTaskPercent(manage.getDownload_token()) : -1;
        // Starts or opens unless a task is running and partway done: at 40 percent a tap pauses,
        // while 100, -1 or a stopped record go to runOrDownloadGame.
        if (!mIsDownloading || percent < 0 || percent >= 100) {
            Realm realm = Realm.getDefaultInstance();
            // copyFromRealm returns a detached copy that stays usable after the Realm is closed on
            // the next line; the helper gets that copy, not the managed record.
            Games ga = realm.copyFromRealm(gameData);
            realm.close();
            // Passes this holder as the download view, so the helper can call setDownloadToken,
            // setDownloading and setPercent below.
            JHWApplication.getInstance().getGameDataHelper().runOrDownloadGame(getContext(), ga, this);
        } else {
            // The tag holds the token given through setDownloadToken, else the stored token is
            // used; with no token there is nothing to pause.
            String uuid = (String) mInstall.getTag();
            if (uuid == null) {
                // getManage is non-null here, because this branch needs mIsDownloading, which is
                // false when the record is null.
                uuid = gameData.getManage().getDownload_token();
            }
            if (uuid != null) {
                JHWApplication.getInstance().getGameDataHelper().suspendDownloadGame(uuid);
            }
        }
    }

    /**
     * Sets the button from the bound record's manage data. The tag gets the download token or
     * null, and both event handlers compare against it. With no manage record, the percent and
     * status are left as they were.
     */
    private void updateInfo() {
        GameUpdateManage manager = gameData.getManage();
        mInstall.setTag(manager != null ? manager.getDownload_token() : null);
        if (manager != null) {
            // The percent is read only for a non-empty token.
            if (!TextUtils.isEmpty(manager.getDownload_token())) {
                int percent = JHWApplication.getInstance().getGameDataHelper().getTaskPercent(manager.getDownload_token());
                mInstall.setPercent(percent);
            }
            // The status is looked up by game id, not by token.
            mInstall.setStatus(JHWApplication.getInstance().getGameDataHelper().getInstallStatus(gameData.getId()));
        }
    }

    /**
     * Runs on the main thread. Events for other tasks are dropped by comparing the event token
     * with the tag; a null or empty tag drops all of them.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onDownloadTaskEvent(DownloadTaskEvent download) {
        String uuid = download.getToken();
        if (mInstall.getTag() == null) {
            return;
        }

        String myId = (String) mInstall.getTag();
        if (TextUtils.isEmpty(myId) || (!myId.equals(uuid))) {
            return;
        }

        // START sets the pause status and 0 percent; PROGRESS sets the pause status and the
        // event's percent.
        if (download.getState() == DownloadTaskEvent.DOWNLOAD_START) {
            DebugLog.d("start download");
            mInstall.setStatus(GameDownloadBtn.STATUS_PAUSE);
            setPercent(0);
        } else if (download.getState() == DownloadTaskEvent.DOWNLOAD_FINISHED) {
            DebugLog.d("game info download finished");
            setPercent(100);
            DebugLog.d("download finished");
        } else if (download.getState() == DownloadTaskEvent.DOWNLOAD_PROGRESS) {
            DebugLog.d("start download progress");
            File file = new File(Constants.getInstance().getDownloadTempDir() + File.separator + this.gameData.getAlias() + "-" + this.gameData.getVersion_code() + ".apk");
            int pro = download.getProgress();
            mInstall.setStatus(GameDownloadBtn.STATUS_PAUSE);
            setPercent(pro);
        } else if (download.getState() == DownloadTaskEvent.DOWNLOAD_SUSPEND) {
            int pro = download.getProgress();
            mInstall.setStatus(GameDownloadBtn.STATUS_CONTINUE);
            mInstall.setPercent(pro);
        }
    }

    /**
     * Runs on the main thread. The event token is a game id, which is mapped to its download token
     * before the same tag check that onDownloadTaskEvent uses.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onUnZipEvent(UnZipEvent unZipEvent) {
        String gameId = unZipEvent.getToken();
        String downUUid = JHWApplication.getInstance().getGameDataHelper().getDownloadToken(gameId);
        // Runs for every registered holder on each event, before the tag check, so getGameInfo
        // must return a record for the id.
        GameUpdateManage gameManager = JHWApplication.getInstance().getGameDataHelper().getGameInfo(gameId).getManage();

        if (mInstall.getTag() == null) {
            return;
        }

        String myId = (String) mInstall.getTag();
        if (TextUtils.isEmpty(myId) || (!myId.equals(downUUid))) {
            return;
        }
        // START picks upgrading when the record needs an update and installing otherwise, and
        // blocks taps during unzip; END sets open and allows taps again.
        if (unZipEvent.getState() == UnZipEvent.START_UNZIP) {
            if (gameManager != null) {
                if (gameManager.isNeed_update()) {
                    mInstall.setStatus(GameDownloadBtn.STATUS_UPGRADING);
                } else {
                    mInstall.setStatus(GameDownloadBtn.STATUS_INSTALLING);
                }

            } else {
                mInstall.setStatus(GameDownloadBtn.STATUS_INSTALLING);
            }
            // Asks for a redraw; postInvalidate may be called from any thread.
            mInstall.postInvalidate();
            mInstall.setClickable(false);
        } else if (unZipEvent.getState() == UnZipEvent.END_UNZIP) {
            mInstall.setStatus(GameDownloadBtn.STATUS_OPEN);
            mInstall.setClickable(true);
        }
    }

    /**
     * Read from the button, so it matches what setPercent last stored.
     */
    @Override
    public int getPercent() {
        return mInstall.getPercent();
    }

    @Override
    public boolean isDownloading() {
        return mIsDownloading;
    }

    @Override
    public void setDownloading(boolean downloading) {
        // Changes only the flag; install recomputes it from the record on the next tap.
        mIsDownloading = downloading;
    }

    @Override
    public void setDownloadToken(String uuid) {
        // Replaces the token that updateInfo stored; both event handlers match against this tag.
        mInstall.setTag(uuid);
    }

    @Override
    public void setPercent(int percent) {
        mInstall.setPercent(percent);
    }
}

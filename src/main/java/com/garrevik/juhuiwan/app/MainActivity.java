/*
 * Runs the home screen: a four-page pager driven by bottom tab buttons, plus startup checks fed by
 * Umeng online configuration. onCreate binds views, opens a Realm, starts the update and
 * online-config requests, builds the pager and tabs, and applies cached config values. When fresh
 * config arrives, onDataReceived routes the notice, popup, update and ad settings to their
 * handlers. Popup content is stored through NoticeUtil and shown on a later onResume, once per new
 * content. Event-bus registration follows onResume/onPause, so game-open events are handled only
 * while the activity is in the foreground.
 */
package com.garrevik.juhuiwan.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.network.modules.appdata.PopupDataModel;
import com.garrevik.juhuiwan.app.network.modules.appdata.UpdateDataModel;
import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.fragments.PopupPicDialogFragment;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.ChannelUtil;
import com.garrevik.juhuiwan.base.utils.NoticeUtil;
import com.garrevik.juhuiwan.base.utils.UpdateUtil;
import com.garrevik.juhuiwan.base.widgets.NonSwipeableViewPager;
import com.garrevik.juhuiwan.base.widgets.RippleView;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.HomeTabButton;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengUpdateAgent;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.MiroRoTVSDK;

public class MainActivity extends BaseActivity implements UmengOnlineConfigureListener {

    /**
     * Skips super, so neither view nor fragment state is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Created in initView and released in onDestroy.
     */
    private MainViewPagerAdapter mMainViewPagerAdapter;

    @Bind(R.id.me_tab_btn)
    HomeTabButton mMeTabBtn;

    @Bind(R.id.game_tab_btn)
    HomeTabButton mGameTabBtn;

    @Bind(R.id.h5game_tab_btn)
    HomeTabButton mH5GameTabBtn;

    @Bind(R.id.h5game_tab_wrapper)
    RippleView mH5GameTabWrapper;

    @Bind(R.id.live_tab_btn)
    HomeTabButton mLiveTabBtn;

    @Bind(R.id.live_red_dot)
    ImageView mLiveRedDot;

    @Bind(R.id.container)
    NonSwipeableViewPager mViewPager;


    /**
     * Opened in onCreate and closed in onDestroy, so it is held for the activity's whole life.
     */
    private Realm realm;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both register and unregister are guarded by isRegistered, so repeated pause/resume
        // cycles never register or unregister twice.
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }

        //Do some checking after UI brought back to foreground
        if (!NoticeUtil.getInstance().isLastPopupShowed(MainActivity.this)
                && !"".equals(NoticeUtil.getInstance().fetchPopupContent(MainActivity.this))
                && !ChannelUtil.getInstance().isSensitiveChannel(getBaseContext())) {

            // Shown only when three things hold: the popup is not yet marked shown, stored content
            // is non-empty, and the channel is not sensitive. It is marked shown right away, so
            // each stored popup appears once until savePopupContent resets the flag.
            showPopup();
            NoticeUtil.getInstance().saveLastPopupShowed(MainActivity.this, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();

        // Starts the update check, then requests online config and registers this activity as the
        // listener whose onDataReceived handles the result.
        UmengUpdateAgent.update(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(this);

        // Both calls read cached config values, so the UI reflects the last known settings before
        // any fresh data arrives.
        initView();
        updateUmenetOnlineConfig();
    }

    private void initView() {
        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());

        //setup UI
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mMainViewPagerAdapter);
        mViewPager.addOnPageChangeListener(viewPagerChangeListener);

        // The game tab starts highlighted to match page 0, which the pager shows first.
        mGameTabBtn.setSelected(true);

        mGameTabBtn.setOnClickListener(viewClickCallback);
        mH5GameTabBtn.setOnClickListener(viewClickCallback);
        mLiveTabBtn.setOnClickListener(viewClickCallback);
        mMeTabBtn.setOnClickListener(viewClickCallback);

        //获取是否有新版本信息
        showUpdate(OnlineConfigAgent.getInstance().getConfigParams(this, "new_version_data"));

        // The red dot stays hidden for good once the live tab has been clicked, because the click
        // handler saves that flag.
        if (NoticeUtil.getInstance().isRedDotClicked(MainActivity.this)) {
            mLiveRedDot.setVisibility(View.GONE);
        }

        // Sensitive channels lose the web-game tab here, and onResume suppresses popups for them
        // as well.
        if (ChannelUtil.getInstance().isSensitiveChannel(getBaseContext())) {
            mH5GameTabWrapper.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before teardown so a late config callback does not reach a
        // destroyed activity.
        mMeTabBtn = null;
        mGameTabBtn = null;
        mH5GameTabBtn = null;
        mLiveTabBtn = null;
        mViewPager = null;
        mMainViewPagerAdapter = null;

        OnlineConfigAgent.getInstance().setOnlineConfigListener(null);

        // Paired with getDefaultInstance in onCreate.
        realm.close();
        super.onDestroy();

    }

    @Subscribe
    public void onGameOpen(OpenGameEvent event) {
        // This runs only between onResume and onPause, the window in which the activity is
        // registered on the bus.
        JHWApplication.getInstance().getGameDataHelper().OpenGames(this, event);
    }

    /**
     * Tab highlighting is driven by onPageScrolled instead of onPageSelected, so the other two
     * callbacks stay empty.
     */
    private ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page while scrolling, so the highlight follows it
            // mid-drag. Page 2 clears every tab because the live tab never switches pages.
            if (position == 0) {//游戏tab
                mGameTabBtn.setSelected(true);
                mH5GameTabBtn.setSelected(false);
                mLiveTabBtn.setSelected(false);
                mMeTabBtn.setSelected(false);
            } else if (position == 1) {//h5游戏tab
                mGameTabBtn.setSelected(false);
                mH5GameTabBtn.setSelected(true);
                mLiveTabBtn.setSelected(false);
                mMeTabBtn.setSelected(false);
            } else if (position == 2) {//直播tab
                mGameTabBtn.setSelected(false);
                mH5GameTabBtn.setSelected(false);
                mLiveTabBtn.setSelected(false);
                mMeTabBtn.setSelected(false);
            } else {//我的tab
                mGameTabBtn.setSelected(false);
                mH5GameTabBtn.setSelected(false);
                mLiveTabBtn.setSelected(false);
                mMeTabBtn.setSelected(true);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener viewClickCallback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tab clicks only move the pager; the scroll callbacks then update the highlight, so
            // the click handler never calls setSelected itself.
            if (v == mGameTabBtn) {
                AnalyticsUtils.onEvent(v.getContext(), "main_bottom_juyouxibtn");
                mViewPager.setCurrentItem(0);
            }

            if (v == mH5GameTabBtn) {
                AnalyticsUtils.onEvent(v.getContext(), "main_bottom_h5game");
                mViewPager.setCurrentItem(1);
            }

            if (v == mLiveTabBtn) {
                AnalyticsUtils.onEvent(v.getContext(), "main_bottom_live");
                // The live tab never moves the pager. Instead it opens the SDK's room-list screen
                // and saves the clicked flag, which initView checks on later launches.
                MiroRoTVSDK.instance().getOnlineRoomListWithUI(MainActivity.this, "0");

                NoticeUtil.getInstance().saveRedDotClicked(MainActivity.this);
                mLiveRedDot.setVisibility(View.GONE);
            }

            if (v == mMeTabBtn) {
                AnalyticsUtils.onEvent(v.getContext(),"main_bottom_minebtn");
                mViewPager.setCurrentItem(3);
            }
        }
    };

    @Override
    public void onDataReceived(JSONObject jsonObject) {
        // A null result is ignored. A null or absent key becomes "", which each handler treats as
        // nothing to do. saveFirstLaunch runs last, so on the very first launch showNotice still
        // sees first-launch and stores the notice without showing it.
        if (jsonObject != null) {
            try {
                //更新在线参数配置
                updateUmenetOnlineConfig();
                //处理公告信息
                showNotice(jsonObject.isNull("notice") ? "" : jsonObject.getString("notice"));
                //处理弹窗信息
                savePopupContent(jsonObject.isNull("popup_data_new") ? "" : jsonObject.getString("popup_data_new"));
                //处理更新信息
                showUpdate(jsonObject.isNull("new_version_data") ? "" : jsonObject.getString("new_version_data"));
                //标记已非首次启动
                NoticeUtil.getInstance().saveFirstLaunch(MainActivity.this);

            } catch (JSONException e) {
                // An exception skips every remaining step, including marking first launch done.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each parameter is copied into the Constants singleton only when non-empty, so a blank or
     * missing value keeps the previous setting.
     */
    private void updateUmenetOnlineConfig() {
        if (!"".equals(AnalyticsUtils.getConfigParam(this, "show_chaping_ad_light"))) {
            Constants.getInstance().UMENG_SHOW_CHAPING_AD_LIGHT = AnalyticsUtils.getConfigParam(this, "show_chaping_ad_light");
        }
        if (!"".equals(AnalyticsUtils.getConfigParam(this, "show_chaping_ad_little"))) {
            Constants.getInstance().UMENG_SHOW_CHAPING_AD_LITTLE = AnalyticsUtils.getConfigParam(this, "show_chaping_ad_little");
        }
        if (!"".equals(AnalyticsUtils.getConfigParam(this, "ad_provider"))) {
            Constants.getInstance().UMENT_AD_PROVIDER = AnalyticsUtils.getConfigParam(this, "ad_provider");
        }
    }

    /**
     * 公告提醒
     */
    private void showNotice(String newVersionData) {
        // The parameter carries notice text. A notice is stored and shown only when it differs
        // from the stored copy, so re-sending the same text never shows it again.
        if (null != newVersionData && !TextUtils.isEmpty(newVersionData) && !newVersionData.equals(NoticeUtil.getInstance().fetch(this))) {
            NoticeUtil.getInstance().save(this, newVersionData);
            //首次启动不弹窗
            if (!NoticeUtil.getInstance().isFirstLaunch(this)) {
                NoticeUtil.getInstance().showNotice(MainActivity.this, newVersionData);
            }
        }

    }

    /**
     * Save remote popup
     */
    private void savePopupContent(String newVersionData) {
        // New, different content replaces the stored copy and resets the shown flag, so the next
        // onResume displays it once. Repeating the same content keeps the flag, so an
        // already-shown popup does not come back.
        if (null != newVersionData && !TextUtils.isEmpty(newVersionData) && !newVersionData.equals(NoticeUtil.getInstance().fetchPopupContent(this))) {
            NoticeUtil.getInstance().savePopupContent(MainActivity.this, newVersionData);
            NoticeUtil.getInstance().saveLastPopupShowed(MainActivity.this, false);
        }
    }

    /**
     * This method will actually show popup with given data.
     */
    private void showPopup() {

        PopupPicDialogFragment pop = new PopupPicDialogFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        // onResume calls this method only after confirming the stored content is non-empty. The
        // parsed fields are copied into the dialog's argument bundle.
        PopupDataModel data = gson.fromJson(NoticeUtil.getInstance().fetchPopupContent(MainActivity.this),
                PopupDataModel.class);
        args.putString("gameId", data.gameId);
        args.putInt("type", data.type);
        args.putString("linkUrl", data.linkUrl);
        args.putString("picUrl", data.picUrl);
        pop.setArguments(args);
        pop.show(getSupportFragmentManager(), "popup-dialog");

        AnalyticsUtils.onEvent(this, "home_popup_show");
    }


    /**
     * 更新提醒
     */
    private void showUpdate(String newVersionData) {
        // A null or empty value returns early. Otherwise the version codes are compared: an
        // installed code of 12 against a remote 13 shows the update dialog, while an equal or
        // lower remote code shows nothing.
        if (null == newVersionData || TextUtils.isEmpty(newVersionData)) {
            return;
        }

        Gson gson = new Gson();
        UpdateDataModel data = gson.fromJson(newVersionData, UpdateDataModel.class);

        int currentVerCode = ChannelUtil.getInstance().getVersionCode(this);
        if (currentVerCode < data.versionCode) {
            UpdateUtil.getInstance().show(this, data.updateMessage, data.url);
        }
    }

}

/*
 * Builds the HTML5 game home page: a banner slider, an online and an offline game grid, and a full
 * game list added on demand. onCreateView injects the GameDataHelper through a Dagger component,
 * binds the views, and fills the banners and both grids using the shared Realm. It then registers
 * on the event bus, and the banners are rebuilt whenever a BANNERSUPDATED event arrives. onResume
 * refreshes the HTML5 game status and invalidates both grid adapters. The views and the bus
 * registration are released in onDestroyView, and the Realm in onDestroy.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.banners.Banners;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.JWebViewActivity;
import com.garrevik.juhuiwan.base.sysevents.ConnectivityEvent;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.gamecenter.bannerslider.SliderLayout;
import com.garrevik.juhuiwan.gamecenter.bannerslider.SliderTypes.BaseSliderView;
import com.garrevik.juhuiwan.gamecenter.bannerslider.SliderTypes.DefaultSliderView;
import com.garrevik.juhuiwan.gamecenter.di.components.DaggerWebGameFragmentComponents;
import com.garrevik.juhuiwan.gamecenter.di.components.WebGameFragmentComponents;
import com.garrevik.juhuiwan.gamecenter.di.modules.WebGameFragmentModule;
import com.garrevik.juhuiwan.gamecenter.events.GameDataUpdateEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameGridView;
import com.garrevik.juhuiwan.usercenter.LoginActivity;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebGameFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    /**
     * 防止懒加载回调多次回调
     */
    private boolean _hasLoadedOnce = false;

    /**
     * Must be injected before updateBannerData and the grid setup run, which is why
     * components.inject comes first in onCreateView.
     */
    @Inject
    GameDataHelper homeScreenData;

    @Bind(R.id.online_web_game_wrap)
    PercentRelativeLayout mOnlineWebGameView;

    @Bind(R.id.offline_web_game_wrap)
    PercentRelativeLayout mOfflineWebGameView;

    @Bind(R.id.banners)
    SliderLayout mBannerSlider;

    /**
     * Opened when the fragment is constructed and closed in onDestroy, so it outlives each view.
     * Both grid adapters are built with it.
     */
    private Realm realm = Realm.getDefaultInstance();

    public WebGameFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);

        // Acts only while the fragment is added and shown. _hasLoadedOnce makes addGameList run
        // once: a first visible hint adds the list, and later hints skip it.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !this._hasLoadedOnce) {
                this.addGameList();
                this._hasLoadedOnce = true;
            }
        }
    }

    @Override
    public void onDestroyView (){
        super.onDestroyView();
        mOnlineWebGameView = null;
        mOfflineWebGameView = null;
        // Auto-cycling is stopped and the sliders removed before the reference is dropped.
        mBannerSlider.stopAutoCycle();
        mBannerSlider.removeAllSliders();
        mBannerSlider = null;
        // After this, a BANNERSUPDATED event can no longer reach updateBannerData, which would
        // otherwise use the nulled mBannerSlider.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JHWApplication application = JHWApplication.getInstance();
        // The component joins the application's component with a module holding this fragment.
        // inject fills homeScreenData.
        WebGameFragmentComponents components = DaggerWebGameFragmentComponents.builder()
                .appComponent(application.getAppComponent())
                .webGameFragmentModule(new WebGameFragmentModule(this))
                .build();
        components.inject(this);

        // The layout's root must be a ScrollView, or this cast throws ClassCastException.
        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.fragment_web_game, container, false);
        ButterKnife.bind(this, rootView);

        // Needs both the bound slider and the injected helper, so it runs only after bind and
        // inject.
        this.updateBannerData();


        ((TextView)mOnlineWebGameView.findViewById(R.id.game_content_title)).setText(R.string.online_web_game);
        // Both sections use the same inner layout. Their title, tag and expand_all views are
        // therefore looked up inside each section's root instead of being bound directly.
        View expandAllView = mOnlineWebGameView.findViewById(R.id.expand_all);
        EnvUtils.addViewClickArea(expandAllView, 120, 120, 120, 120);
        expandAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent(getContext(), "main_hoth5_morebtn");
                openH5GameCenter();
            }
        });

        GameGridView gameGridView = ((GameGridView)mOnlineWebGameView.findViewById(R.id.game_grid_area));
        gameGridView.setAdapter(homeScreenData.getHTMLOnlineGameAdapter(getActivity(), realm));

        gameGridView = ((GameGridView)mOfflineWebGameView.findViewById(R.id.game_grid_area));
        gameGridView.setAdapter(homeScreenData.getHTMLOfflineGameAdapter(getActivity(), realm));

        // Only the offline section hides its group title tag.
        mOfflineWebGameView.findViewById(R.id.game_group_title_tag).setVisibility(View.GONE);
        ((TextView)mOfflineWebGameView.findViewById(R.id.game_content_title)).setText(R.string.offline_web_game);
        expandAllView = mOfflineWebGameView.findViewById(R.id.expand_all);
        EnvUtils.addViewClickArea(expandAllView, 120, 120, 120, 120);
        expandAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent(getActivity(), "main_alone_morebtn");
                // Opens the "more games" page for the offline type "little", with the offline
                // title.
                Intent intent = new Intent(getActivity(), GameItemActivity.class);
                intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_MORE);
                intent.putExtra(GameItemActivity.FRAG_INTENT_GAME_TYPE, "little");
                intent.putExtra(GameItemActivity.FRAG_INTENT_TITLE_ID, R.string.offline_web_game);
                startActivity(intent);
            }
        });

        BusProvider.getBus().register(this);
        return rootView;
    }

    private void updateBannerData() {
        DebugLog.d("loading Banners");
        // Clearing first means that repeated calls from update events replace the slides instead
        // of adding duplicates.
        mBannerSlider.removeAllSliders();
        ArrayList<Banners> banners = homeScreenData.getBanners();
        try {
            // Each banner becomes one slide showing its original picture. Its link is kept in the
            // slide's bundle under "url", where onSliderClick reads it back.
            for (Banners banner : banners) {
                DefaultSliderView textSliderView = new DefaultSliderView(getContext());
                textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                textSliderView.image(banner.getPic().getOriginal());
                Bundle bundle = new Bundle();
                bundle.putString("url", banner.getLink());
                textSliderView.bundle(bundle);
                textSliderView.setOnSliderClickListener(this);
                mBannerSlider.addSlider(textSliderView);
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            DebugLog.e("load banners error");
        }
        mBannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mBannerSlider.setDuration(4000L);

        // The slider is only ever made visible here, when the remote "show_banner" value is "1".
        // Any other value leaves the visibility it already has.
        String show_banner = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "show_banner");
        if (show_banner != null && "1".equals(show_banner)) {
            mBannerSlider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDataUpdateEvent(GameDataUpdateEvent event) {
        // Runs on the main thread because it rebuilds views. Other kinds of event are ignored.
        if (GameDataUpdateEvent.BANNERSUPDATED == event.what) {
            this.updateBannerData();
        }
    }

    @Subscribe
    public void onConnectivityChange(ConnectivityEvent ce) {
        if (homeScreenData.isUpdated()) {

        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The link stored by updateBannerData is logged with the click and opened in the in-app
        // web view.
        String url = slider.getBundle().getString("url");
        AnalyticsUtils.onEvent(getContext(), "main_banner", url);

        Intent intent = new Intent(getActivity(), JWebViewActivity.class);
        intent.putExtra("jwebview_url", url);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("game_page");
        // The HTML5 game status is refreshed first, and then both grids are invalidated so they
        // redraw when the user returns to this page.
        homeScreenData.refreashGameStatusByType(GameDataHelper.TYPE_HTML5);

        homeScreenData.getHTMLOnlineGameAdapter(getActivity(), realm).notifyDataSetInvalidated();
        homeScreenData.getHTMLOfflineGameAdapter(getActivity(), realm).notifyDataSetInvalidated();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("game_page");
    }

    @OnClick(R.id.game_center_banner)
    void onGameCenterClick(View v) {
        openH5GameCenter();
    }

    private void openH5GameCenter() {
        // A logged-in user gets the game-center address built from their id, nickname, large
        // avatar and gender. Anyone else sees a toast and is sent to the login screen.
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            AnalyticsUtils.onEvent(getContext(), "h5_game_center_banner");
            JHWApplication application = JHWApplication.getInstance();
            User user = application.getAppComponent().userDataHelper().getUserInfo();
            String url = GameDataHelper.getEgretGameCenterUrl("http://gamecenter.egret-labs.org/Api.login",
                    user.getJhw_id(),
                    user.getNickname(),
                    user.getAvatar().getLarge(),
                    user.getGender()
            );

            Intent intent = new Intent(getActivity(), JWebViewActivity.class);
            intent.putExtra("jwebview_url", url);
            startActivity(intent);
        } else {
            ToastUtils.showShort(getContext(), R.string.game_need_login);
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Adds a child GameMoreFragment into html_game_list_wrap, with game type "light", GAME_LIST
     * true and the HTML game title. setUserVisibleHint calls it at most once.
     */
    private void addGameList() {
        GameMoreFragment gameMoreFragment = new GameMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GameItemActivity.FRAG_INTENT_GAME_TYPE, "light");
        bundle.putBoolean("GAME_LIST", true);
        bundle.putInt(GameItemActivity.FRAG_INTENT_TITLE_ID, R.string.html_game);
        gameMoreFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.html_game_list_wrap, gameMoreFragment).commit();
    }
}

/*
 * Builds the game center home screen. onCreateView injects a GameDataHelper, binds the layout
 * fields, shows or hides the channel-sensitive sections, and fills the party and third-party grids
 * from one Realm instance. It also embeds a GameMoreFragment for the remaining third-party games
 * and shows a recommended game. The Realm is opened in the constructor and closed only in
 * onDestroy, so it outlives any single view. The fragment is registered on the event bus from the
 * end of onCreateView until onDestroyView, so it can refetch on reconnect and redraw the
 * recommendation after list updates. It also writes GameDataHelper.HOME_JHW_GAME_NUM, which
 * GameMoreFragment reads to decide how many party games to skip.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.sysevents.ConnectivityEvent;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.ChannelUtil;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.gamecenter.di.components.DaggerGameFragmentComponents;
import com.garrevik.juhuiwan.gamecenter.di.components.GameFragmentComponents;
import com.garrevik.juhuiwan.gamecenter.di.modules.GameFragmentModule;
import com.garrevik.juhuiwan.gamecenter.events.GameDataUpdateEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameGridView;
import com.garrevik.juhuiwan.gamecenter.widgets.GameRecommandView;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * gallery of games.
 */

public class GameFragment extends Fragment {
    @Bind(R.id.thirdpart_game_wrap)
    PercentRelativeLayout mThirdGameView;

    @Bind(R.id.inner_game_wrap)
    PercentRelativeLayout mPartyGameView;

    @Bind(R.id.thirdpart_game_list_wrap)
    RelativeLayout mThirdGameListView;

    @Bind(R.id.recommand_wrap)
    GameRecommandView mRecommandView;

    /**
     * Set by the Dagger component in onCreateView; the grids, the bus handlers and onResume all
     * rely on that injection having already run.
     */
    @Inject
    GameDataHelper homeScreenData;

    private Realm realm;

    /**
     * One Realm handle per fragment instance is shared by every adapter and query below and must
     * stay open until onDestroy closes it.
     */
    public GameFragment() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPartyGameView = null;
        // Pairs with the register call at the end of onCreateView, so bus events stop arriving
        // once the views they update are torn down.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inject the games data helper
        GameFragmentComponents gfComponents = DaggerGameFragmentComponents.builder()
                .appComponent(JHWApplication.getInstance().getAppComponent())
                .gameFragmentModule(new GameFragmentModule(this))
                .build();
        // Injection has to come first, because the grid adapters and the recommended game below
        // are read from homeScreenData.
        gfComponents.inject(this);

        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.fragment_game, container, false);
        // Binding must precede the channel check, since both the show and hide branches touch the
        // bound views.
        ButterKnife.bind(this, rootView);

        // hide or show sensitive modules according to the channel
        if (ChannelUtil.getInstance().isSensitiveChannel(this.getContext())) {
            hideSensitiveModules();
        } else {
            showSensitiveModules();
        }


        // Both game groups use the same child ids inside their own wrapper, so each lookup is
        // scoped to a wrapper. Only the third-party group gets its title text set here.
        TextView textView = (TextView)(mThirdGameView.findViewById(R.id.game_content_title));
        textView.setText(R.string.third_part_game);
        View expandAll = mThirdGameView.findViewById(R.id.expand_all);
        EnvUtils.addViewClickArea(expandAll, 120, 120, 120, 120);
        // Opens GameItemActivity in its list screen for third-party games, titled with the same
        // string as this section.
        expandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent(GameFragment.this.getContext(), "main_hot_morebtn");
                Intent intent = new Intent(GameFragment.this.getActivity(), GameItemActivity.class);
                intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_MORE);
                intent.putExtra(GameItemActivity.FRAG_INTENT_GAME_TYPE, GameDataHelper.TYPE_THIRDPART);
                intent.putExtra(GameItemActivity.FRAG_INTENT_TITLE_ID, R.string.third_part_game);
                startActivity(intent);
            }
        });

        GameGridView partyGrid = (GameGridView) mPartyGameView.findViewById(R.id.game_grid_area);
        partyGrid.setAdapter(homeScreenData.getPartyGameAdapter(getActivity(), realm));

        GameGridView thirdPartGrid = (GameGridView) mThirdGameView.findViewById(R.id.game_grid_area);
        thirdPartGrid.setAdapter(homeScreenData.getThirdPartGameAdapter(getActivity(), realm));

        ImageView partyTitleTag = (ImageView) mPartyGameView.findViewById(R.id.game_group_title_tag);
        partyTitleTag.setImageDrawable(getResources().getDrawable(R.drawable.jhw_party_game));

        expandAll = mPartyGameView.findViewById(R.id.expand_all);
        EnvUtils.addViewClickArea(expandAll, 120, 120, 120, 120);
        // Same flow as the third-party button, but for inner (party) games, with the party title
        // and its own analytics event.
        expandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent(GameFragment.this.getActivity(), "main_party_morebtn");
                Intent intent = new Intent(GameFragment.this.getActivity(), GameItemActivity.class);
                intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_MORE);
                intent.putExtra(GameItemActivity.FRAG_INTENT_GAME_TYPE, GameDataHelper.TYPE_INNER);
                intent.putExtra(GameItemActivity.FRAG_INTENT_TITLE_ID, R.string.party_game);
                startActivity(intent);
            }
        });

        // Embeds the full third-party list below the grid; see addGameList.
        addGameList();

        // update data
        updateRecommandGame();

        // Registered last, so handlers only run once every view they touch is bound and the data
        // helper is injected.
        BusProvider.getBus().register(this);
        return rootView;
    }

    private void updateRecommandGame(){
        mRecommandView.updateRecommandView(homeScreenData.getRecommandGameItem(realm));
    }

    private void showSensitiveModules() {
        mThirdGameView.setVisibility(View.VISIBLE);
        mRecommandView.setVisibility(View.VISIBLE);
        mThirdGameListView.setVisibility(View.VISIBLE);
        // With all sections visible, three party games appear on the home screen, so the party
        // more-list skips three. For example, 10 inner games leave 7 in that list.
        GameDataHelper.HOME_JHW_GAME_NUM = 3;
    }

    private void hideSensitiveModules() {
        mThirdGameView.setVisibility(View.GONE);
        mRecommandView.setVisibility(View.GONE);
        mThirdGameListView.setVisibility(View.GONE);
        // In sensitive channels the party section is the only one left, so it shows six games. Its
        // expand-all button becomes INVISIBLE, which keeps its space in the layout but takes no
        // taps.
        GameDataHelper.HOME_JHW_GAME_NUM = 6;
        mPartyGameView.findViewById(R.id.expand_all).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the Realm opened in the constructor; no adapter from this fragment may query
        // it after this point.
        realm.close();
    }

    @Subscribe
    public void onConnectivityChange(ConnectivityEvent ce) {
        // Fetches only when the data has not been updated yet and the new state is CONNECTED, so a
        // reconnect after a successful load does nothing.
        if (!homeScreenData.isUpdated() && ce.state == ConnectivityEvent.CONNECTED) {
            homeScreenData.fetchData();
        }
    }

    /**
     * Delivered on the main thread because it redraws views; only GAMELISTUPDATED is acted on and
     * every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDataUpdateEvent(GameDataUpdateEvent ev)
    {
        switch (ev.what) {
            case GameDataUpdateEvent.GAMELISTUPDATED:
                updateRecommandGame();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("game_page");
        // Each return to the page refreshes third-party game status, then invalidates the adapter
        // returned by getThirdPartGameAdapter and redraws the recommended game with current data.
        homeScreenData.refreashGameStatusByType(GameDataHelper.TYPE_THIRDPART);
        homeScreenData.getThirdPartGameAdapter(getActivity(), realm).notifyDataSetInvalidated();
        mRecommandView.updateRecommandView(homeScreenData.getRecommandGameItem(realm));
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("game_page");
    }

    /**
     * The child GameMoreFragment gets the third-party type, the list flag (which hides its title
     * bar) and the title. It receives no FRAG_INTENT_KEY, so it reads 0 and never enters tab mode.
     * Its filter then skips the first six third-party games.
     */
    private void addGameList () {
        GameMoreFragment fragment = new GameMoreFragment();

        Bundle args = new Bundle();
        args.putString(GameItemActivity.FRAG_INTENT_GAME_TYPE, GameDataHelper.TYPE_THIRDPART);
        args.putBoolean(GameItemActivity.FRAG_INTENT_GAME_LIST, true);
        args.putInt(GameItemActivity.FRAG_INTENT_TITLE_ID, R.string.third_part_game);
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().add(R.id.thirdpart_game_list_wrap, fragment).commit();
    }
}

/*
 * Shows the games of one type as a vertical RecyclerView list, either as a standalone screen in
 * GameItemActivity or embedded in GameFragment's third-party area. onCreateView reads the type,
 * title and mode flags from the arguments and picks the query that matches the type. It then drops
 * the games already shown on the home screen with filterGames and hands the rest to a
 * GameMoreRecycleAdapter. A tap either starts a new GameItemActivity for the game's details or,
 * inside GameItemActivity, swaps this list for a shared GameItemInfoFragment on the back stack.
 * The Realm opened in the constructor backs every query and is closed in onDestroy.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.MainActivity;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.widgets.CommonRecycleAdapter;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.garrevik.juhuiwan.gamecenter.data.GameMoreRecycleAdapter;
import com.garrevik.juhuiwan.gamecenter.events.GameDataUpdateEvent;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * list of all games of a type
 */
public class GameMoreFragment extends Fragment
        implements CommonRecycleAdapter.OnItemClickListener{
    @Bind(R.id.game_list)
    RecyclerView gameList;
    @Bind(R.id.title_wrap)
    CommonTitleBar mTitlebar;
    /**
     * onItemClick maps tapped positions to game ids through this adapter, so it must be the
     * adapter currently attached to gameList.
     */
    GameMoreRecycleAdapter gameMoreRecycleAdapter;
    private GameDataHelper gameDataHelper;
    private Realm realm;

    public GameMoreFragment() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
        // Pairs with the register call at the end of onCreateView; the Realm is closed here too,
        // after which no query may use it.
        BusProvider.getBus().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_game_more, container, false);
        ButterKnife.bind(this, layoutView);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));

        RealmResults<Games> typeGames;

        gameDataHelper = JHWApplication.getInstance().getGameDataHelper();

        // Arguments must be present. Both callers shown supply a type or ex type and a title
        // resource id, and getString needs that id to name a real string.
        Bundle args = getArguments();
        String gameType = args.getString(GameItemActivity.FRAG_INTENT_GAME_TYPE);

        int titleId = args.getInt(GameItemActivity.FRAG_INTENT_TITLE_ID);
        String title = getResources().getString(titleId);
        boolean isFragList = args.getBoolean(GameItemActivity.FRAG_INTENT_GAME_LIST);
        mTitlebar.getmTitleText().setText(title);

        // tab mode: no ripple view on the title bar
        if (args.getInt(GameItemActivity.FRAG_INTENT_KEY) == GameItemActivity.FRAG_GAME_TAB) {
            mTitlebar.setRippleViewGone();
        }

        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                AnalyticsUtils.onEvent(getContext(), "gameinfo_top_backbtn");
                getActivity().onBackPressed();
            }
        });
        // Embedded use (FRAG_INTENT_GAME_LIST true) hides the whole title bar, so the title and
        // back action appear only on the standalone screen.
        if (isFragList) {
            mTitlebar.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(gameType)) {
            gameType = args.getString(GameItemActivity.FRAG_INTENT_GAME_TYPE_EX);
            typeGames = gameDataHelper.getAllGamesEx(gameType, realm);
        }
        else if (GameDataHelper.TYPE_INNER.equalsIgnoreCase(gameType))
			typeGames = gameDataHelper.getInnerGames(realm);
        else
            typeGames = gameDataHelper.getAllGames(gameType, realm);

		/* 每次打开都加载游戏列表 */
        if (GameDataHelper.TYPE_MY_RECENT.equals(gameType))
            gameDataHelper.fetchRecentPlayedGames();

        // gameType is now the value that chose the query (the ex value when the plain type was
        // empty), and it also decides how many leading games filterGames skips.
        ArrayList<Games> arrayGames = filterGames(typeGames, gameType);

        gameMoreRecycleAdapter = new GameMoreRecycleAdapter(arrayGames);

        gameList.setAdapter(gameMoreRecycleAdapter);
        gameMoreRecycleAdapter.setOnItemClickListener(this);

        BusProvider.getBus().register(this);
        return layoutView;
    }

    @Override
    public void onItemClick(View view, int pos){
        Activity activity = getActivity();
        // When the host is MainActivity, details open in a new GameItemActivity. Otherwise the
        // list runs inside GameItemActivity, whose fragment_wrap container the else branch reuses.
        boolean expandFlag = activity instanceof MainActivity;

        if (expandFlag) {
            Intent intent = new Intent(getActivity(), GameItemActivity.class);
            intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_INFO);
            intent.putExtra(GameItemActivity.FRAG_INTENT_PARAM, gameMoreRecycleAdapter.getGameId(pos));
            getActivity().startActivity(intent);
        } else {
            final String gameInfoFragTag = GameItemInfoFragment.FRAGMENT_TAG;
            // One info fragment is reused through its tag. The first tap adds it hidden so the
            // next transaction can reveal it, and later taps only change its game id.
            GameItemInfoFragment fragment = (GameItemInfoFragment)getFragmentManager().findFragmentByTag(gameInfoFragTag);
            String gameId = gameMoreRecycleAdapter.getGameId(pos);
            if (fragment == null) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                fragment = new GameItemInfoFragment();
                Bundle args = new Bundle();
                args.putString(GameItemActivity.FRAG_INTENT_PARAM, gameId);
                fragment.setArguments(args);
                ft.add(R.id.fragment_wrap, fragment, gameInfoFragTag).hide(fragment); // hide first
                ft.commit();
            } else {
                fragment.setGameId(gameId);
            }

            // transition hide current show the added fragment
            FragmentTransaction tsc = getFragmentManager().beginTransaction();
            // Committed after the add transaction above, and commits are applied in order. The
            // back stack entry lets Back hide the info view and show this list again.
            tsc.hide(GameMoreFragment.this).show(fragment).addToBackStack(gameInfoFragTag).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDataUpdateEvent(GameDataUpdateEvent ev)
    {
        // recent game updates are not handled here
        if (ev.what == GameDataUpdateEvent.RECENT_GAMES_UPDATED) {
        }
    }

    private void updateRecentGame() {
        ArrayList<Games> arrayGames = filterGames(
                gameDataHelper.getAllGames(GameDataHelper.TYPE_MY_RECENT, realm)
                , GameDataHelper.TYPE_MY_RECENT);

        gameMoreRecycleAdapter = new GameMoreRecycleAdapter(arrayGames);
        gameMoreRecycleAdapter.setOnItemClickListener(this);
        gameList.setAdapter(gameMoreRecycleAdapter);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("game_morelist_page");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Analytics page timing starts here and ends in onPause, so each visible period of the
        // list is measured once.
        MobclickAgent.onPageStart("game_morelist_page");
    }

    // skips the games already shown on the home screen
    private ArrayList<Games> filterGames(RealmResults<Games> realmGames, String gameType) {
        // Worked example: type "light" with 12 games keeps indices 9 to 11, three games. A type
        // matched by none of the checks, including null, keeps every game, and if the result has
        // no more games than gameCnt the list is empty. Matching ignores case.
        int gameCnt = 0;
        // For inner games the skip count is the static value GameFragment set for the channel, 3
        // or 6, so it reflects whichever GameFragment last ran onCreateView.
        if (GameDataHelper.TYPE_THIRDPART.equalsIgnoreCase(gameType))
            gameCnt = 6;
        else if (GameDataHelper.TYPE_INNER.equalsIgnoreCase(gameType))
            gameCnt = GameDataHelper.HOME_JHW_GAME_NUM;
        else if ("light".equalsIgnoreCase(gameType))
            gameCnt = 9;
        else if ("little".equalsIgnoreCase(gameType))
            gameCnt = 6;

        ArrayList<Games> arrayList = new ArrayList<Games>();
        for (int i = gameCnt; i < realmGames.size(); i++) {
            arrayList.add(realmGames.get(i));
        }
        return arrayList;
    }
}

/*
 * Shows the user's recently played games as a vertical list read from the local Realm database,
 * and opens a game's detail screen when a row is tapped. onCreateView binds the views and fills an
 * adapter from the games already stored. It then calls fetchRecentPlayedGames and registers on the
 * event bus. When a RECENT_GAMES_UPDATED event arrives on the main thread, the games are read
 * again and a new adapter replaces the old one. The Realm instance opens when the fragment is
 * constructed and closes in onDestroy, which also unregisters from the bus.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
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
 * A simple {@link Fragment} subclass.
 */
public class GameRecentFragment extends Fragment implements CommonRecycleAdapter.OnItemClickListener {

    /**
     * The generated binder fills these in onCreateView and its unbind nulls them. They are
     * package-private because the binder assigns them directly.
     */
    @Bind(R.id.game_list)
    RecyclerView gameList;
    @Bind(R.id.title_wrap)
    CommonTitleBar mTitlebar;
    @Bind(R.id.no_content_hint)
    ImageView noContentHint;
    private GameDataHelper gameDataHelper;
    /**
     * Replaced with a new instance on each recent-games update. onItemClick reads game ids from
     * whichever adapter is current.
     */
    GameMoreRecycleAdapter gameMoreRecycleAdapter;
    /**
     * Opened on the thread that constructs the fragment and closed in onDestroy. Every query in
     * this class passes this instance.
     */
    private Realm realm = Realm.getDefaultInstance();

    public GameRecentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
        // Pairs with the register call at the end of onCreateView.
        BusProvider.getBus().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_more, container, false);
        ButterKnife.bind(this, rootView);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));

        this.gameDataHelper = JHWApplication.getInstance().getGameDataHelper();
        String gameTitle = getResources().getString(R.string.user_my_recent_games);
        mTitlebar.getmTitleText().setText(gameTitle);
        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                AnalyticsUtils.onEvent(getContext(), "gameinfo_top_backbtn");
                getActivity().onBackPressed();
            }
        });

        // Shows what is already stored straight away. After this the list changes only through
        // onGameDataUpdateEvent.
        RealmResults<Games> myGames = gameDataHelper.getAllGames(GameDataHelper.TYPE_MY_RECENT, realm);
        gameDataHelper.fetchRecentPlayedGames();

        // The adapter gets a plain ArrayList snapshot instead of the live results. Rows that
        // change later in Realm therefore appear only when updateRecentGame builds a new adapter.
        this.gameMoreRecycleAdapter = new GameMoreRecycleAdapter(this.filterGames(myGames));

        gameList.setAdapter(this.gameMoreRecycleAdapter);
        this.gameMoreRecycleAdapter.setOnItemClickListener(this);
        // Registered last, so an event can't reach updateRecentGame before the views and the
        // adapter exist.
        BusProvider.getBus().register(this);
        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail fragment is created once and found again by tag. The first click adds it
        // hidden into fragment_wrap, with the game id as an argument. Later clicks only pass the
        // new id through setGameId.
        GameItemInfoFragment fragment = (GameItemInfoFragment) getFragmentManager().findFragmentByTag("gameitemInfoFragment");
        String id = gameMoreRecycleAdapter.getGameId(position);
        if (fragment == null) {
            FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
            fragment = new GameItemInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString(GameItemActivity.FRAG_INTENT_PARAM, id);
            fragment.setArguments(bundle);
            mTransaction.add(R.id.fragment_wrap, fragment, "gameitemInfoFragment").hide(fragment);
            mTransaction.commit();
        } else {
            fragment.setGameId(id);
        }

        // Hides the list, shows the detail and adds the change to the back stack, so Back returns
        // to this list. This commit comes after the add transaction, so the fragment exists by
        // then. For example, a first tap on position 2 adds the fragment with that row's id, then
        // shows it.
        getFragmentManager().beginTransaction().hide(this).show(fragment).addToBackStack("gameitemInfoFragment").commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDataUpdateEvent(GameDataUpdateEvent event) {
        // Other kinds of update event are ignored here.
        if (GameDataUpdateEvent.RECENT_GAMES_UPDATED == event.what) {
            updateRecentGame();
        }
    }

    private void updateRecentGame() {
        RealmResults<Games> myGames = gameDataHelper.getAllGames(GameDataHelper.TYPE_MY_RECENT, realm);

        // No data.
        if (0 == myGames.size()) {
            noContentHint.setVisibility(View.VISIBLE);
        } else {
            noContentHint.setVisibility(View.GONE);
        }

        // The adapter is rebuilt instead of updated, so the click listener set in onCreateView
        // stays on the old instance and has to be set again.
        gameMoreRecycleAdapter = new GameMoreRecycleAdapter(this.filterGames(myGames));
        gameMoreRecycleAdapter.setOnItemClickListener(this);
        gameList.setAdapter(gameMoreRecycleAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("game_morelist_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("game_morelist_page");
    }

    /**
     * Copies every result, in query order, into a new ArrayList. Nothing is dropped, and an empty
     * result gives an empty list.
     */
    private ArrayList<Games> filterGames(RealmResults<Games> myGames) {
        ArrayList<Games> games = new ArrayList<Games>();
        for(int i = 0; i < myGames.size(); i++) {
            games.add((myGames.get(i)));
        }
        return games;
    }
}

/*
 * Shows the signed-in user's game gifts in a list and opens a game's detail page when a row is
 * tapped. onCreate takes the shared user data helper and registers for bus events. onCreateView
 * injects dependencies, binds views, fills the list from the helper's stored gifts and asks the
 * helper to fetch fresh ones. When a gift-update event arrives on the main thread, the list is
 * rebuilt from the helper's current results. onDestroy closes the injected Realm and drops the bus
 * registration, and page analytics start and end with resume and pause.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Intent;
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
import com.garrevik.juhuiwan.app.MainActivity;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.widgets.CommonRecycleAdapter;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.garrevik.juhuiwan.gamecenter.GameItemActivity;
import com.garrevik.juhuiwan.gamecenter.GameItemInfoFragment;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.data.UserGiftRecycleAdapter;
import com.garrevik.juhuiwan.usercenter.di.components.DaggerUserGiftFragmentComponent;
import com.garrevik.juhuiwan.usercenter.di.components.UserGiftFragmentComponent;
import com.garrevik.juhuiwan.usercenter.di.modules.UserGiftFragmentModule;
import com.garrevik.juhuiwan.usercenter.event.UserInfoEvent;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGiftFragment extends Fragment implements CommonRecycleAdapter.OnItemClickListener {

    @Bind(R.id.title_wrap) CommonTitleBar mTitlebar;
    @Bind(R.id.game_list) RecyclerView gameList;
    @Bind(R.id.no_content_hint) ImageView noContentHint;

    @Inject UserGiftRecycleAdapter userGiftRecycleAdapter;
    /**
     * This class uses it only to close it in onDestroy; the gift list itself comes from the user
     * data helper.
     */
    @Inject Realm realm;
    private UserDataHelper userDataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDataHelper = JHWApplication.getInstance().getAppComponent()
                .userDataHelper();
        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        realm.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_gift, container, false);
        // The component is built on each view creation and fills the Realm and adapter fields, so
        // it must run before anything reads them.
        UserGiftFragmentComponent userGiftFragmentComponent = DaggerUserGiftFragmentComponent.builder()
                .appComponent(JHWApplication.getInstance().getAppComponent())
                .userGiftFragmentModule(new UserGiftFragmentModule(this))
                .build();
        userGiftFragmentComponent.inject(this);
        // Binding must come before the list setup below, which dereferences gameList and
        // mTitlebar.
        ButterKnife.bind(this, v);
        gameList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Replaces the injected adapter with one backed by the helper's current gift results, so
        // the list shows whatever is already stored.
        userGiftRecycleAdapter = new UserGiftRecycleAdapter(userDataHelper.getUserGifts());
        gameList.setAdapter(userGiftRecycleAdapter);
        userDataHelper.fetchUserGifts();
        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                getActivity().onBackPressed();
            }
        });
        userGiftRecycleAdapter.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Inside MainActivity the game page opens as its own activity. In any other host it is
        // shown as a fragment in that host's fragment_wrap container.
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), GameItemActivity.class);
            intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_INFO);
            intent.putExtra(GameItemActivity.FRAG_INTENT_PARAM,
                    userGiftRecycleAdapter.getGameId(pos));
            getActivity().startActivity(intent);
        } else {
            GameItemInfoFragment gameItemInfoFragment =
                    (GameItemInfoFragment)getFragmentManager().findFragmentByTag("gameitemInfoFragment");
            String gameId = userGiftRecycleAdapter.getGameId(pos);
            // The detail fragment is created once and added hidden under a fixed tag. Later taps
            // reuse it and only change its game id.
            if (gameItemInfoFragment == null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                gameItemInfoFragment = new GameItemInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString(GameItemActivity.FRAG_INTENT_PARAM, gameId);
                gameItemInfoFragment.setArguments(bundle);
                transaction.add(R.id.fragment_wrap, gameItemInfoFragment, "gameitemInfoFragment")
                        .hide(gameItemInfoFragment);
                transaction.commit();
            } else {
                gameItemInfoFragment.setGameId(gameId);
            }

            // Hiding this fragment and showing the detail one in a back-stack transaction lets
            // Back undo the swap and bring the gift list back.
            getFragmentManager().beginTransaction().hide(this)
                    .show(gameItemInfoFragment).addToBackStack("gameitemInfoFragment").commit();
        }
    }

    /**
     * Only the gift-updated message triggers a rebuild; this handler ignores other UserInfoEvent
     * messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftDataUpdatedEvent(UserInfoEvent event) {
        if (UserInfoEvent.USER_GIFT_UPDATED == event.message) {
            updateUserGifts();
        }
    }

    private void updateUserGifts() {
        RealmResults<GameGiftInfo> gifts = userDataHelper.getUserGifts();

        // An empty result shows the no-content hint; gifts hide it.
        noContentHint.setVisibility(gifts.size() == 0 ? View.VISIBLE : View.GONE);

        // A fresh adapter has no click listener, so it must be attached again or row taps stop
        // opening game pages.
        userGiftRecycleAdapter = new UserGiftRecycleAdapter(gifts);
        gameList.setAdapter(userGiftRecycleAdapter);
        userGiftRecycleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same page name.
        MobclickAgent.onPageEnd("user_gift_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("user_gift_page");
    }
}

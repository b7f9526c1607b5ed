/*
 * Shows one of several user-center screens in a single container, picked by an integer extra on
 * the launching intent. onCreate builds a Dagger component on top of the application component and
 * injects the fields. It then sets the layout and passes the extra to transFrag, which puts the
 * chosen fragment into the container. While resumed, the activity is registered on the shared
 * event bus, so OpenGameEvent posts are handed to the application's game data helper.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.garrevik.juhuiwan.preferences.GamePreferenceFragment;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.di.components.DaggerUserItemActivityComponent;
import com.garrevik.juhuiwan.usercenter.di.components.UserItemActivityComponent;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class UserItemActivity extends BaseActivity {


    /**
     * Keys read from the FRAG_INTENT_KEY extra; any other value, including the -1 used when the
     * extra is absent, falls back to the game preference screen.
     */
    public static final int FRAG_GAME_PREFERENCE = 0x00;
    public static final int FRAG_USERDETAIL_PREFERENCE = 0x01;
    public static final int FRAG_FEEDBACK_PREFERENCE = 0x02;
    public static final int FRAG_MESSAGE_PREFERENCE = 0x04;
    public static final int FRAG_ABOUT = 0x05;
    public static final int FRAG_USER_GIFT_CODE = 0x06;
    public static final String FRAG_INTENT_KEY = "USER_ITEM_FRAG_KEY";

    @Inject
    ChatClientManager manager;

    @Inject
    UserDataHelper userDataHelper;

    /**
     * Fragment most recently placed in R.id.fragment_wrap by transFrag.
     */
    private Fragment curFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserItemActivityComponent component = DaggerUserItemActivityComponent.builder()
                .appComponent(JHWApplication.getInstance().getAppComponent())
                .build();

        // Fills the @Inject fields before the layout and fragment are set up.
        component.inject(this);

        setContentView(R.layout.activity_useritem);
        // Missing extra gives -1, which matches no case and so shows GamePreferenceFragment.
        int fragKey = getIntent().getIntExtra(FRAG_INTENT_KEY, -0x01);
        transFrag(fragKey);
    }

    private void transFrag(int id) {
        DebugLog.d("View id=" + id);
        // A new fragment instance is created on every call, so each call swaps in a fresh screen.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case FRAG_GAME_PREFERENCE: {
                curFragment = new GamePreferenceFragment();
                break;
            }
            case FRAG_USERDETAIL_PREFERENCE: {
                curFragment = new UserInfoFragment();
                break;
            }
            case FRAG_FEEDBACK_PREFERENCE: {
                curFragment = new UserFeedbackFragment();
                break;
            }
            case FRAG_MESSAGE_PREFERENCE: {
                curFragment = new UserMessageFragment();
                break;
            }
            case FRAG_ABOUT: {
                curFragment = new UserAboutFragment();
                break;
            }
            case FRAG_USER_GIFT_CODE: {
                curFragment = new UserGiftFragment();
                break;
            }
            default: {
                curFragment = new GamePreferenceFragment();
            }
        }
        // replace removes whatever fragment the container held, so only one screen is shown at a
        // time.
        tx.replace(R.id.fragment_wrap, curFragment);
        tx.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check keeps the bus from being asked to drop a subscriber it does not hold.
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because greenrobot EventBus throws if the same subscriber registers twice.
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
    }

    /**
     * Receives events only between onResume and onPause, the span during which the activity is
     * registered.
     */
    @Subscribe
    public void onGameOpen(OpenGameEvent gameEvent) {
        JHWApplication.getInstance().getGameDataHelper().OpenGames(this, gameEvent);
    }

}

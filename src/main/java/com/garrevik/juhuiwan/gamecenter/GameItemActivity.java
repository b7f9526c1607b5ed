/*
 * Hosts one game center screen, chosen by an int extra. onCreate reads FRAG_INTENT_KEY, and
 * transFrag builds the matching fragment, copies the needed intent extras into its arguments and
 * puts it into fragment_wrap. The string constants are the extra and argument keys shared with
 * GameFragment and GameMoreFragment, and the int constants name the screens. While in the
 * foreground, the activity stays registered on the event bus and hands each OpenGameEvent to the
 * application's GameDataHelper.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * hosting activity of different fragments
 */
public class GameItemActivity extends BaseActivity {
    public static final String FRAG_INTENT_KEY = "GAME_ITEM_FRAG_KEY";
    public static final String FRAG_INTENT_PARAM = "GAME_ITEM_PARAM";
    public static final String FRAG_INTENT_GAME_TYPE = "GAME_ITEM_TYPE";
    public static final String FRAG_INTENT_GAME_TYPE_EX = "GAME_ITEM_TYPE_EX";
    public static final String FRAG_INTENT_TITLE_ID = "GAME_ITEM_TITLE_ID";
    public static final String FRAG_INTENT_GAME_LIST = "GAME_LIST";

    public static final int FRAG_GAME_INFO = 0;
    public static final int FRAG_GAME_MORE = 1;
    public static final int FRAG_GAME_TAB = 2;
    public static final int FRAG_GAME_RECENT = 3;

    private Fragment curFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameitem);

        int fragId = getIntent().getIntExtra(FRAG_INTENT_KEY, -1);
        transFrag(fragId);

        DebugLog.d("GameItem Create");
    }

    // replace fragment
    private void transFrag(int fragId) {
        DebugLog.d("View id=" + fragId);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Bundle args = new Bundle();
        // Every fragment receives the screen id; GameMoreFragment compares it with FRAG_GAME_TAB
        // to tell tab mode from list mode.
        args.putInt(GameItemActivity.FRAG_INTENT_KEY, fragId);

        switch (fragId) {
            case FRAG_GAME_INFO: {
                String gameId = getIntent().getStringExtra(FRAG_INTENT_PARAM);
                curFragment = new GameItemInfoFragment();
                args.putString(FRAG_INTENT_PARAM, gameId);
                curFragment.setArguments(args);
            }
            break;
            case FRAG_GAME_MORE:
            // List and tab screens share GameMoreFragment. If FRAG_INTENT_GAME_TYPE is empty, the
            // type is taken from FRAG_INTENT_GAME_TYPE_EX and passed on under that key, which
            // makes the fragment query through getAllGamesEx. The title defaults to html_game.
            case FRAG_GAME_TAB: {
                String intentType = getIntent().getStringExtra(FRAG_INTENT_GAME_TYPE);
                int titleId = getIntent().getIntExtra(FRAG_INTENT_TITLE_ID, R.string.html_game);

                curFragment = new GameMoreFragment();
                if (TextUtils.isEmpty(intentType)) {
                    intentType = getIntent().getStringExtra(FRAG_INTENT_GAME_TYPE_EX);
                    args.putString(FRAG_INTENT_GAME_TYPE_EX, intentType);
                } else {
                    args.putString(FRAG_INTENT_GAME_TYPE, intentType);
                }

                args.putInt(FRAG_INTENT_TITLE_ID, titleId);
                curFragment.setArguments(args);
            }
            break;
            case FRAG_GAME_RECENT: {
                curFragment = new GameRecentFragment();
                curFragment.setArguments(args);
            } break;
            default:break;
        }


        // replace removes any fragment already in fragment_wrap, so only the chosen screen is
        // shown when the activity starts.
        ft.replace(R.id.fragment_wrap, curFragment);
        ft.commit();
    }


    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.d("GameItem Pause");
        // The isRegistered checks keep pause and resume balanced: the activity is never registered
        // twice, and unregister is skipped when it is not registered.
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("GameItem Resume");
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
    }

    @Subscribe
    public void onGameOpen(OpenGameEvent oge) {
        JHWApplication.getInstance().getGameDataHelper().OpenGames(this, oge);
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        DebugLog.d("GameItem Destory");
    }
}

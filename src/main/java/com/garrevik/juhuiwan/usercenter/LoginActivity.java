/*
 * Hosts the login fragment and reacts to login results that arrive as UserLoginEvent on the shared
 * bus. It registers with the bus in onResume and unregisters in onPause, so it receives events
 * only while resumed; the same pair opens and closes the analytics page. A successful login
 * finishes the activity, and a failure maps its response code to a toast. Back presses go to the
 * fragment first, and activity results are forwarded to UserCenterManager.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Intent;
import android.os.Bundle;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 所有登录账户的Activity
 */

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }


    @Override
    public void onBackPressed() {
        // The fragment with id login_fragment is cast to UserLoginFragment and gets the back press
        // first; default back handling runs only when handleBackKey returns false.
        UserLoginFragment fragment = (UserLoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_fragment);
        if (!(fragment.handleBackKey())) {
            super.onBackPressed();
        }
    }

    //监听
    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check keeps a repeated onResume from registering this subscriber twice.
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
        MobclickAgent.onPageStart("login_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
        MobclickAgent.onPageEnd("login_page");
    }

    /**
     * 用户登录事件, 登录成功后，回去关闭自己
     *
     * @param event 用户登录事件
     */
    @Subscribe
    public void onUserLoginEvent(UserLoginEvent event) {
        // A success event carries a result whose id is logged before the activity closes itself.
        if (event.message == UserLoginEvent.LOGIN_SUCCESS) {
            DebugLog.d(event.result.getJhw_id());
            finish();
        } else {
            DebugLog.d("login failed");
            // A response code of -1 is shown as a network error.
            if (event.responseCode == -1) {
                ToastUtils.showShort(this, R.string.network_error);
            } else {
                DebugLog.d("resp code " + event.responseCode);
                // Only 401, 468, 400 and 403 have toasts; any other code, for example 500, is just
                // logged as "resp code 500" with nothing shown to the user.
                if (event.responseCode == 401) {
                    ToastUtils.showShort(this, R.string.username_or_password_error);
                } else if (event.responseCode == 468) {
                    ToastUtils.showShort(this, R.string.verify_code_error_xml);
                } else if (event.responseCode == 400) {
                    ToastUtils.showShort(this, R.string.format_error);
                }else if(event.responseCode==403){
                    ToastUtils.showShort(this, R.string.phone_num_reg_already);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started during login are passed to UserCenterManager so it can
        // complete that flow.
        UserCenterManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Subscribe
    public void onGameOpen(OpenGameEvent event) {
        // Opening a game is delegated to the application's game data helper, with this activity as
        // the context.
        JHWApplication.getInstance().getGameDataHelper().OpenGames(this, event);
    }

}

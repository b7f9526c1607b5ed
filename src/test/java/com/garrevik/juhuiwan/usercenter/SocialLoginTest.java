/*
 * Signs in twice through each of the QQ, WeChat and Weibo buttons against the platform server,
 * logging out between the two rounds. The static ids array holds, per provider (0 QQ, 1 WeChat, 2
 * Weibo), the platform id from the first round. signedIn uses it to require a new user the first
 * time, the same id the second time, and distinct ids across providers. After each sign-in the app
 * is started afresh, and the test waits until the "me" tab shows the prefixed id as the user name.
 */
package com.garrevik.juhuiwan.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QQ, WeChat and Weibo sign-in through their SDK stand-ins, each ending in the platform login with its token. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    /**
     * A null slot means that provider has not signed in yet.
     */
    private static final String[] ids = new String[3];

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformApi.start();
    }

    private static LoginActivity login() throws Exception {
        UserFragment me = Me.start();
        return Me.open(me.getView().findViewById(R.id.user_content), LoginActivity.class);
    }

    /** Waits for the platform login; the same account answers each time, a new user the first time. */
    private static void signedIn(final LoginActivity login, int provider) throws Exception {
        PlatformApi.idleUntil(login::isFinishing);
        LoginInfo info = UserCenterManager.getInstance().getUserData().getLoginInfo();
        // A new user is expected exactly when this provider has no stored id.
        assertEquals(ids[provider] == null, info.isNew_user());
        assertTrue(ids[provider] == null || ids[provider].equals(info.getJhw_id()));
        ids[provider] = info.getJhw_id();
        // The reference comparison skips this provider's own slot, and slots still null never
        // equal a real id.
        for (String other : ids) {
            assertTrue(other == ids[provider] || !info.getJhw_id().equals(other));
        }
        UserFragment me = Me.start();
        PlatformApi.idleUntil(() -> ("玩家" + ids[provider]).equals(((TextView) me.getView().findViewById(R.id.username)).getText().toString()));
    }

    /**
     * Both the manager's user data and the app component's helper are cleared, so the next round
     * starts signed out.
     */
    private static void logout() {
        UserCenterManager.getInstance().getUserData().logout();
        JHWApplication.getInstance().getAppComponent().userDataHelper().logout();
    }

    @Test
    public void qqSignIn() throws Exception {
        for (int i = 0; i < 2; i++) {
            LoginActivity login = login();
            Me.screen(login).findViewById(R.id.qq_login_btn).performClick();
            signedIn(login, 0);
            logout();
        }
    }

    @Test
    public void wechatSignInThroughItsEntryScreenAndCodeExchange() throws Exception {
        for (int i = 0; i < 2; i++) {
            LoginActivity login = login();
            // WeChat goes through WXEntryActivity, which is already finishing once it has been set
            // up.
            WXEntryActivity entry = Me.open(Me.screen(login).findViewById(R.id.weixin_login_btn), WXEntryActivity.class);
            assertTrue(entry.isFinishing());
            signedIn(login, 1);
            logout();
        }
    }

    @Test
    public void weiboSignIn() throws Exception {
        for (int i = 0; i < 2; i++) {
            LoginActivity login = login();
            Me.screen(login).findViewById(R.id.weibo_login_btn).performClick();
            signedIn(login, 2);
            logout();
        }
    }
}

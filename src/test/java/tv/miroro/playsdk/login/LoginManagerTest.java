/*
 * Tests sign-in through the login screen, through KasUtil.ensureLogin and against an unreachable
 * server, checking the LoginManager session, the token the SDK library holds and the stored
 * points. Each test first runs SdkTestEnv.init, which starts the local API server, resets the host
 * user and sets the SDK up with the test config, and then clears the stored user data. Replies
 * arrive on the server's threads, so every check of a login result goes through
 * SdkTestEnv.waitFor, which runs the main looper until the condition holds or ten seconds pass.
 */
package tv.miroro.playsdk.login;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.SdkTestEnv.Reply;
import tv.miroro.playsdk.ui.Activity_UserLogin;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.PrefsManager;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.params.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
        // LoginManager is reached through getInstance, so a session from an earlier test would
        // still be there unless cleared here, after init has pointed the client at the new server.
        LoginManager.getInstance().clearUserData();
    }

    /**
     * Sets both fields before the click, so the click handler reads the typed phone and password.
     */
    private static void login(Activity_UserLogin screen, String phone, String password) {
        ((TextView) screen.findViewById(R.id.cstv_user_name)).setText(phone);
        ((TextView) screen.findViewById(R.id.cstv_password)).setText(password);
        screen.findViewById(R.id.cstv_login_button).performClick();
    }

    @Test
    public void phoneLoginKeepsTheSessionAndAWrongPasswordDropsIt() throws Exception {
        final Activity_UserLogin screen = Robolectric.setupActivity(Activity_UserLogin.class);
        // Seven digits fail the length check and the toast is asserted straight after the click
        // with no wait, so this rejection happens before any server reply.
        login(screen, "1380000", "secret123");
        assertEquals("请输入 11 位手机号", ShadowToast.getTextOfLatestToast());

        login(screen, "13800000001", "secret123");
        // A successful login is seen only as the screen finishing; the session, the library token
        // and the points are checked after that.
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(LoginManager.getInstance().getUserData().token, MiroRoTVLib.instance().getToken());
        assertEquals("520", PrefsManager.getInstance().getPoint());

        Activity_UserLogin again = Robolectric.setupActivity(Activity_UserLogin.class);
        // The wrong password is tried on a second screen: the session is dropped while this screen
        // stays open.
        login(again, "13800000001", "wrong-pass");
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !LoginManager.getInstance().isLoggedIn();
            }
        });
        assertFalse(again.isFinishing());
    }

    @Test
    public void aLoginWhileTheServerIsDownClosesTheSpinner() throws Exception {
        // Nothing normally listens on port 1 of the loopback address, so the request fails; the
        // test waits for the latest dialog, the progress spinner, to be shown and then dismissed.
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        Activity_UserLogin screen = Robolectric.setupActivity(Activity_UserLogin.class);
        login(screen, "13800000001", "secret123");
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void ensureLoginSignsInTheHostUserAndSwitchesUsers() throws Exception {
        Activity context = Robolectric.setupActivity(Activity.class);
        // init left hostUser null, so ensureLogin has no host user to sign in and returns false.
        assertFalse(KasUtil.ensureLogin(context, new Reply()));

        CSAppUserInfo user = new CSAppUserInfo();
        user.mUserID = "host-1";
        user.mUserToken = "token-1";
        SdkTestEnv.hostUser = user;
        final Reply reply = new Reply();
        // With a host user set, ensureLogin returns false while the sign-in runs and reports the
        // server reply, code 0 here, through the Reply.
        assertFalse(KasUtil.ensureLogin(context, reply));
        SdkTestEnv.waitFor(reply.done());
        assertEquals(0, reply.json.getInt("code"));
        assertEquals("host-1", LoginManager.getInstance().getOpenUid());
        // The same host user is now signed in, so ensureLogin returns true without a new request.
        assertTrue(KasUtil.ensureLogin(context, new Reply()));

        CSAppUserInfo other = new CSAppUserInfo();
        other.mUserID = "host-2";
        other.mUserToken = "token-2";
        SdkTestEnv.hostUser = other;
        final Reply again = new Reply();
        // A different host user makes ensureLogin return false again and replaces the session,
        // whose uid becomes "open_" plus the host id.
        assertFalse(KasUtil.ensureLogin(context, again));
        SdkTestEnv.waitFor(again.done());
        assertEquals("host-2", LoginManager.getInstance().getOpenUid());
        assertEquals("open_host-2", LoginManager.getInstance().getUserData().uid);
    }

    @Test
    public void ensureLoginKeepsAPhoneLoginWhenTheHostGivesNoConfigCallback() throws Exception {
        final Activity_UserLogin screen = Robolectric.setupActivity(Activity_UserLogin.class);
        login(screen, "13800000001", "secret123");
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Removing the config callback leaves no host user to compare, and the phone session from
        // the login screen is kept.
        MiroRoTVLib.instance().mConfigParam.mConfigCallback = null;
        assertTrue(KasUtil.ensureLogin(Robolectric.setupActivity(Activity.class), new Reply()));
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }
}

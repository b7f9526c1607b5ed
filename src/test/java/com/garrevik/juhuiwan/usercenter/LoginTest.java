/*
 * Drives the login activity opened from the "me" tab against a platform server started once for
 * the class, covering phone login, registration with an SMS code and password reset. Each test
 * starts the app through Me, opens LoginActivity by clicking the tab's user area, then types into
 * and clicks whichever sub-screen Me.screen reports as visible. Server answers are awaited with
 * PlatformApi.idleUntil and checked through the latest toast, the latest progress dialog, the
 * tab's views or stored login data. SMS codes are read back from the server by phone number.
 */
package com.garrevik.juhuiwan.usercenter;

import static com.garrevik.juhuiwan.usercenter.Me.click;
import static com.garrevik.juhuiwan.usercenter.Me.screen;
import static com.garrevik.juhuiwan.usercenter.Me.text;
import static com.garrevik.juhuiwan.usercenter.Me.toasted;
import static com.garrevik.juhuiwan.usercenter.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Phone login, registration with an SMS code and password reset, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept for the whole class so code() can read back the SMS code the server issued for a
     * number.
     */
    private static PlatformApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
    }

    /**
     * Me.open asserts that the click on user_content started LoginActivity and returns it set up.
     */
    private static LoginActivity openLogin(UserFragment me) {
        return Me.open(me.getView().findViewById(R.id.user_content), LoginActivity.class);
    }

    /** Asks for a code on this screen and types the one the phone got. */
    private static void code(LoginActivity login, View form, String phone) throws Exception {
        // Waits until the server holds a code for the number under country code "86", then types
        // it into the sub-screen shown at that moment, which is no longer the form that was
        // clicked.
        click(form, R.id.get_verify_code);
        PlatformApi.idleUntil(() -> server.smsCodeOf("86", phone) != null);
        type(screen(login), R.id.verify_code_input, server.smsCodeOf("86", phone));
    }

    @Test
    public void phoneLoginRefusesEmptyAndWrongPasswordThenSignsInAndShowsTheUser() throws Exception {
        UserFragment me = Me.start();
        LoginActivity login = openLogin(me);
        View form = screen(login);
        // With both fields empty, the login is refused locally with a toast.
        click(form, R.id.login_btn);
        assertTrue(toasted(R.string.please_fill_all_info));
        // failures without an answer, or with a bad request, tell so
        for (int[] failure : new int[][]{{-1, R.string.network_error}, {400, R.string.format_error}}) {
            UserLoginEvent event = new UserLoginEvent();
            event.message = 1;
            event.responseCode = failure[0];
            BusProvider.getBus().post(event);
            assertTrue(toasted(failure[1]));
        }
        type(form, R.id.account_input, "13800000000");
        type(form, R.id.password_input, "000000");
        click(form, R.id.login_btn);
        // The progress dialog is up while the request runs and is gone once the wrong-password
        // toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        PlatformApi.idleUntil(() -> toasted(R.string.username_or_password_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a second attempt shows its progress too
        type(form, R.id.password_input, "123456");
        click(form, R.id.login_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Success finishes the activity and puts the account name on the tab; the test waits for
        // both before checking that the dialog closed.
        PlatformApi.idleUntil(() -> login.isFinishing() && "小明".equals(text(me.getView(), R.id.username)));
        assertFalse(progress.isShowing());
        assertEquals("ID：10001", text(me.getView(), R.id.userid));
        // The signed-in account is also stored in Realm, where the first LoginInfo carries its id.
        Realm realm = Realm.getDefaultInstance();
        assertEquals("10001", realm.where(LoginInfo.class).findFirst().getJhw_id());
        realm.close();
    }

    @Test
    public void registerWithSmsCodeAfterTheAgreement() throws Exception {
        LoginActivity login = openLogin(Me.start());
        // The registration form replaces the login sub-screen.
        click(screen(login), R.id.reg_account);
        View reg = screen(login);
        // The agreement view opens from the form, and back returns to the very same form view.
        click(reg, R.id.agreement_title);
        assertNotNull(screen(login).findViewById(R.id.agreement_view));
        login.onBackPressed();
        assertEquals(reg, screen(login));
        type(reg, R.id.account_input, "13800000000");
        type(reg, R.id.password_input, "abcdef");
        // The first click leaves the agreement unaccepted, so the code request is refused; the
        // second click accepts it.
        click(reg, R.id.check_agreement);
        click(reg, R.id.get_verify_code);
        assertTrue(toasted(R.string.please_agree_the_agreement));
        click(reg, R.id.check_agreement);
        // 13800000000 is the account already signed into above, so committing its code must fail
        // with phone_num_reg_already.
        code(login, reg, "13800000000");
        View verify = screen(login);
        assertEquals("+86 13800000000", text(verify, R.id.sent_phone_num));
        click(verify, R.id.commit_code);
        PlatformApi.idleUntil(() -> toasted(R.string.phone_num_reg_already));

        // back to the form, another number: the label follows it
        login.onBackPressed();
        type(reg, R.id.account_input, "13900000002");
        code(login, reg, "13900000002");
        assertEquals("+86 13900000002", text(verify, R.id.sent_phone_num));
        // The real code is kept aside while an empty code is refused locally and "0" is refused by
        // the server.
        String sent = text(verify, R.id.verify_code_input);
        type(verify, R.id.verify_code_input, "");
        click(verify, R.id.commit_code);
        assertTrue(toasted(R.string.please_fill_all_info));
        type(verify, R.id.verify_code_input, "0");
        click(verify, R.id.commit_code);
        PlatformApi.idleUntil(() -> toasted(R.string.verify_code_error_xml));
        // The resend dialog fragment is looked up by its tag only after the main looper has run.
        click(verify, R.id.resend_code);
        ShadowLooper.idleMainLooper();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("resendDialog"));
        type(verify, R.id.verify_code_input, sent);
        click(verify, R.id.commit_code);
        PlatformApi.idleUntil(login::isFinishing);
        // A number not yet registered signs in as a new user.
        assertTrue(UserCenterManager.getInstance().getUserData().getLoginInfo().isNew_user());
    }

    @Test
    public void resetPasswordWithCountdownAndNewPassword() throws Exception {
        LoginActivity login = openLogin(Me.start());
        click(screen(login), R.id.forget_password);
        View reset = screen(login);
        // Without a phone number, requesting a code is refused with please_input_phonenum.
        click(reset, R.id.get_verify_code);
        assertTrue(toasted(R.string.please_input_phonenum));
        type(reset, R.id.account_input, "13800000000");
        code(login, reset, "13800000000");
        // Once a code is sent, the button stops taking clicks and counts down; after 5 seconds of
        // looper time its label holds a two-digit count starting with 2.
        View get = reset.findViewById(R.id.get_verify_code);
        assertFalse(get.isClickable());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(text(reset, R.id.get_verify_code).matches("2\\d秒后重发"));
        click(reset, R.id.commit_code);

        // Committing the code opens the new-password sub-screen, which refuses a blank password.
        View newPass = screen(login);
        click(newPass, R.id.commit_pass);
        assertTrue(toasted(R.string.please_fill_all_info));
        login.onBackPressed();
        // Back returns to the reset form, and committing again shows the same new-password view.
        assertEquals(reset, screen(login));
        click(reset, R.id.commit_code);
        type(newPass, R.id.new_password_input, "654321");
        click(newPass, R.id.commit_pass);
        PlatformApi.idleUntil(login::isFinishing);
        // The reset signs in the account with id 10001.
        assertEquals("10001", UserCenterManager.getInstance().getUserData().getLoginInfo().getJhw_id());
    }
}

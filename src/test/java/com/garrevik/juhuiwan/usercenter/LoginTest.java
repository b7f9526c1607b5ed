package com.garrevik.juhuiwan.usercenter;

import static com.garrevik.juhuiwan.usercenter.Me.click;
import static com.garrevik.juhuiwan.usercenter.Me.screen;
import static com.garrevik.juhuiwan.usercenter.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Phone login, registration with an SMS code and password reset, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static PlatformApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }

    private static LoginActivity openLogin() throws Exception {
        UserFragment me = Me.start();
        assertEquals(text(R.string.no_login), ((TextView) me.getView().findViewById(R.id.username)).getText().toString());
        return Me.open(me.getView().findViewById(R.id.user_content), LoginActivity.class);
    }

    @Test
    public void phoneLoginRefusesEmptyAndWrongPasswordThenSignsInAndShowsTheUser() throws Exception {
        UserFragment me = Me.start();
        final LoginActivity login = Me.open(me.getView().findViewById(R.id.user_content), LoginActivity.class);
        View form = screen(login);
        click(form, R.id.login_btn);
        assertEquals(text(R.string.please_fill_all_info), toast());

        type(form, R.id.account_input, "13800000000");
        type(form, R.id.password_input, "000000");
        click(form, R.id.login_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        PlatformApi.idleUntil(() -> text(R.string.username_or_password_error).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a second attempt shows its progress too
        type(form, R.id.password_input, "123456");
        click(form, R.id.login_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TextView nickname = (TextView) me.getView().findViewById(R.id.username);
        PlatformApi.idleUntil(() -> login.isFinishing() && "小明".equals(nickname.getText().toString()));
        assertFalse(progress.isShowing());
        assertEquals("ID：10001", ((TextView) me.getView().findViewById(R.id.userid)).getText().toString());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("10001", realm.where(LoginInfo.class).findFirst().getJhw_id());
        realm.close();
    }

    @Test
    public void registerWithSmsCodeAfterAgreementWalkingBackThroughTheScreens() throws Exception {
        final LoginActivity login = openLogin();
        click(screen(login), R.id.reg_account);
        View reg = screen(login);
        click(reg, R.id.agreement_title);
        assertTrue(screen(login).findViewById(R.id.agreement_view) != null);
        login.onBackPressed();
        assertEquals(reg, screen(login));

        type(reg, R.id.account_input, "13800000000");
        type(reg, R.id.password_input, "abcdef");
        click(reg, R.id.check_agreement);
        click(reg, R.id.get_verify_code);
        assertEquals(text(R.string.please_agree_the_agreement), toast());
        click(reg, R.id.check_agreement);
        click(reg, R.id.get_verify_code);
        View verify = screen(login);
        assertEquals("+86 13800000000", ((TextView) verify.findViewById(R.id.sent_phone_num)).getText().toString());
        PlatformApi.idleUntil(() -> server.smsCodeOf("86", "13800000000") != null);
        type(verify, R.id.verify_code_input, server.smsCodeOf("86", "13800000000"));
        click(verify, R.id.commit_code);
        PlatformApi.idleUntil(() -> text(R.string.phone_num_reg_already).equals(toast()));

        // back to the form, another number: the label follows it
        login.onBackPressed();
        assertEquals(reg, screen(login));
        type(reg, R.id.account_input, "13900000002");
        click(reg, R.id.get_verify_code);
        assertEquals("+86 13900000002", ((TextView) verify.findViewById(R.id.sent_phone_num)).getText().toString());
        PlatformApi.idleUntil(() -> server.smsCodeOf("86", "13900000002") != null);
        type(verify, R.id.verify_code_input, "");
        click(verify, R.id.commit_code);
        assertEquals(text(R.string.please_fill_all_info), toast());
        type(verify, R.id.verify_code_input, "0");
        click(verify, R.id.commit_code);
        PlatformApi.idleUntil(() -> text(R.string.verify_code_error_xml).equals(toast()));
        click(verify, R.id.resend_code);
        ShadowLooper.idleMainLooper();
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("resendDialog") != null);
        type(verify, R.id.verify_code_input, server.smsCodeOf("86", "13900000002"));
        click(verify, R.id.commit_code);
        PlatformApi.idleUntil(login::isFinishing);
        assertTrue(UserCenterManager.getInstance().getUserData().getLoginInfo().isNew_user());
    }

    @Test
    public void resetPasswordWithCountdownAndNewPassword() throws Exception {
        final LoginActivity login = openLogin();
        click(screen(login), R.id.forget_password);
        View reset = screen(login);
        click(reset, R.id.get_verify_code);
        assertEquals(text(R.string.please_input_phonenum), toast());
        type(reset, R.id.account_input, "13800000000");
        TextView get = (TextView) reset.findViewById(R.id.get_verify_code);
        get.performClick();
        assertFalse(get.isClickable());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(get.getText().toString().matches("2\\d秒后重发"));
        PlatformApi.idleUntil(() -> server.smsCodeOf("86", "13800000000") != null);
        type(reset, R.id.verify_code_input, server.smsCodeOf("86", "13800000000"));
        click(reset, R.id.commit_code);

        View newPass = screen(login);
        click(newPass, R.id.commit_pass);
        assertEquals(text(R.string.please_fill_all_info), toast());
        login.onBackPressed();
        assertEquals(reset, screen(login));
        click(reset, R.id.commit_code);
        type(newPass, R.id.new_password_input, "654321");
        click(newPass, R.id.commit_pass);
        PlatformApi.idleUntil(login::isFinishing);
        assertEquals("10001", UserCenterManager.getInstance().getUserData().getLoginInfo().getJhw_id());
    }
}

/*
 * Tests the gift dialog on the video page: it stays shut with no signed-in user, shows the price
 * of the chosen count and the balance loaded from the server, rejects a gift above the balance,
 * sends one within it and opens the recharge page. Users are signed in through signIn, which sets
 * the host user and lets the gift button run the sign-in; each server reply is awaited through
 * SdkTestEnv.waitFor or shown as a toast.
 */
package tv.miroro.playsdk.player.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.player.GameVideoPlayerTest;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.ui.Activity_H5;
import tv.miroro.playsdk.widget.gifts.GameGiftViewL;
import tv.miroro.playsdklib.constants.CSAppUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendGiftTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Reads a TextView of the dialog by id; throws if the view is missing or not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The first click on the gift button only signs the host user in; the wait checks the session
     * has the given open uid.
     */
    private static void signIn(VideoPlayer player, String id) throws Exception {
        CSAppUserInfo user = new CSAppUserInfo();
        user.mUserID = id;
        user.mUserToken = "token-" + id;
        SdkTestEnv.hostUser = user;
        player.findViewById(R.id.cstv_rl_right).performClick();
        SdkTestEnv.waitFor(() -> LoginManager.getInstance().isLoggedIn() && id.equals(LoginManager.getInstance().getOpenUid()));
    }

    @Test
    public void sendsGiftsFromTheBalanceOnceSignedIn() throws Exception {
        VideoPlayer player = GameVideoPlayerTest.play(host, "v2002");
        // With no host user no dialog opens.
        player.findViewById(R.id.cstv_rl_right).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        signIn(player, "giver");
        player.findViewById(R.id.cstv_rl_right).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The default count is priced at 10 coins; the balance, "我的金币：100", arrives later from the
        // server.
        assertEquals("10金币", text(dialog, R.id.cstv_tvNumMiroRoBi));
        SdkTestEnv.waitFor(() -> text(dialog, R.id.cstv_tvMyMiroRoBi).equals("我的金币：100"));

        ViewGroup presets = (ViewGroup) dialog.findViewById(R.id.cstv_ll_gifts);
        // The third preset is priced at 1000 coins, above the balance of 100, so sending ends in
        // the "余额不足" toast.
        presets.getChildAt(2).performClick();
        assertEquals("1000金币", text(dialog, R.id.cstv_tvNumMiroRoBi));
        dialog.findViewById(R.id.cstv_btn_present).performClick();
        SdkTestEnv.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        player.findViewById(R.id.cstv_rl_right).performClick();
        ((EditText) dialog.findViewById(R.id.cstv_ll_gifts_custom).findViewById(R.id.cstv_tv_game_gift_num)).setText("20");
        assertEquals("20金币", text(dialog, R.id.cstv_tvNumMiroRoBi));
        dialog.findViewById(R.id.cstv_btn_present).performClick();
        SdkTestEnv.waitFor(() -> "送礼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我的金币：80", text(dialog, R.id.cstv_tvMyMiroRoBi));
        assertEquals("26", ((TextView) player.findViewById(R.id.cstv_tvVideoInfoGiftNum)).getText().toString());

        player.findViewById(R.id.cstv_rl_right).performClick();
        // Recharge opens Activity_H5 from the player.
        dialog.findViewById(R.id.cstv_dlg_send_gift_recharge).performClick();
        Intent recharge = shadowOf(player).getNextStartedActivity();
        assertEquals(Activity_H5.class.getName(), recharge.getComponent().getClassName());
    }

    @Test
    public void aTapOnTheTypedCountKeepsIt() throws Exception {
        VideoPlayer player = GameVideoPlayerTest.play(host, "v2003");
        signIn(player, "typist");
        player.findViewById(R.id.cstv_rl_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText custom = (EditText) dialog.findViewById(R.id.cstv_ll_gifts_custom).findViewById(R.id.cstv_tv_game_gift_num);
        custom.setText("20");
        // A tap on the typed field must not reset it, so the count line still starts with 20 and
        // the gift sends.
        custom.performClick();
        assertTrue(text(dialog, R.id.cstv_tvNumGe).startsWith("20"));
        dialog.findViewById(R.id.cstv_btn_present).performClick();
        SdkTestEnv.waitFor(() -> "送礼成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theGiftPanelOpensAndSends() throws Exception {
        VideoPlayer player = GameVideoPlayerTest.play(host, "v2002");
        signIn(player, "panel");
        // The panel is built outside the dialog, so it is given the stream info before setup and
        // refreshed before the button is clicked.
        GameGiftViewL panel = new GameGiftViewL(player);
        panel.setGamePlayerInfo(player.getPlayerViewHelper().getStreamInfo());
        panel.setup(1, player, null);
        panel.refreshGiftInfo();
        panel.findViewById(R.id.cstv_btn_present).performClick();
        SdkTestEnv.waitFor(() -> "送礼成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

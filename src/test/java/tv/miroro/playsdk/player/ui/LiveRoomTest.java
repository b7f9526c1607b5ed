/*
 * Tests the live room: playback of the rtmp stream, the header's online count and room id, sending
 * chat once the host user is signed in, and sending a gift and a pocket item from the gift panel
 * with their chat lines, combo view and tip. Two further tests build a chat name with a
 * three-digit hex colour and a gift panel with an empty pocket directly. Chat rows and the tip are
 * found by walking the adapter and the view tree.
 */
package tv.miroro.playsdk.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.constants.Danmaku;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.ComboView;
import tv.miroro.playsdk.widget.gifts.NormalGiftViewP;
import tv.miroro.playsdk.widget.richtext.RichTextView;
import tv.miroro.playsdklib.constants.CSAppUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Walks every adapter position, headers included, building each row anew and skipping rows
     * without a cstv_tv_content view.
     */
    private static boolean listed(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cstv_tv_content);
            if (content != null && content.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for any TextView under the view that contains "弹幕卡"; a TextView ends its
     * branch, and a view that is neither ends at once.
     */
    private static boolean tipShown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains("弹幕卡");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tipShown(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsTheRoomWithItsHeaderAndChat() throws Exception {
        // Under Robolectric playLiveRoom only records the Intent; the activity is built from it
        // below.
        assertTrue(MiroRoTVSDK.instance().playLiveRoom(host, "r1004", true));
        Intent intent = shadowOf(host).getNextStartedActivity();
        final VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        SdkTestEnv.waitFor(() -> player.getPlayer().isPlaying());
        assertTrue(player.getPlayerViewHelper().getPlayUrl().mSelectedUrl.endsWith("r1004_hd.rtmp"));
        final TextView online = (TextView) player.findViewById(R.id.cstv_tv_bottom_num);
        // The expected online count is formatted with KasUtil.formatCount so it matches the
        // label's format for 4037.
        SdkTestEnv.waitFor(() -> online.getText().toString().contains(tv.miroro.playsdk.util.KasUtil.formatCount("4037")));
        // with the app's key the header shows the room id
        TextView roomId = (TextView) player.findViewById(R.id.cstv_tv_bottom_roomid);
        assertTrue(roomId.getVisibility() == View.VISIBLE && roomId.getText().toString().contains("r1004"));

        CSAppUserInfo user = new CSAppUserInfo();
        user.mUserID = "fan";
        user.mUserToken = "token-f";
        SdkTestEnv.hostUser = user;
        ((EditText) player.findViewById(R.id.cstv_et_input)).setText("主播好");
        // This first send signs the host user in; the text is sent by the second click after the
        // wait.
        player.findViewById(R.id.cstv_btn_send).performClick();
        SdkTestEnv.waitFor(() -> LoginManager.getInstance().isLoggedIn() && "fan".equals(LoginManager.getInstance().getOpenUid()));
        ((EditText) player.findViewById(R.id.cstv_et_input)).setText("主播好");
        player.findViewById(R.id.cstv_btn_send).performClick();
        final ListView chat = (ListView) player.findViewById(R.id.cstv_list_banrrage);
        SdkTestEnv.waitFor(() -> listed(chat, "主播好"));

        // Opens the gift panel; the balance of 100 loads from the server, the present button drops
        // it to 99 and adds the gift line to chat.
        player.findViewById(R.id.cstv_rl_right).performClick();
        View panel = player.findViewById(R.id.cstv_normalGiftViewP);
        final TextView balance = (TextView) panel.findViewById(R.id.cstv_tvMyMiroRoBi);
        SdkTestEnv.waitFor(() -> balance.getText().toString().contains("100"));
        panel.findViewById(R.id.cstv_btn_present).performClick();
        SdkTestEnv.waitFor(() -> balance.getText().toString().contains("99"));
        SdkTestEnv.waitFor(() -> listed(chat, "fan : 送出 鲜花"));
        final ComboView combo = (ComboView) player.findViewById(R.id.cstv_rl_doubleclick);
        // The combo view is shown straight after a gift is sent.
        assertTrue(combo.isShown());
        // The pocket tab sends an item instead; its chat line and the "弹幕卡" tip are both waited
        // for.
        panel.findViewById(R.id.cstv_tab_daoji_all).performClick();
        panel.findViewById(R.id.cstv_btn_present).performClick();
        SdkTestEnv.waitFor(() -> listed(chat, "fan 使用 弹幕卡") && tipShown(player.findViewById(R.id.cstv_mLyout)));
    }

    @Test
    public void aChatNameWithAShortHexColourStillShows() {
        // A type 1 item with the short colour "#f60" must still be filled, so fillRichText returns
        // true and the text equals the content.
        Danmaku name = new Danmaku();
        name.type = 1;
        name.content = "主播";
        name.fontColor = "#f60";
        RichTextView text = new RichTextView();
        assertTrue(KasUtil.fillRichText(host, text, new ArrayList<>(Arrays.asList(name)), 14, R.color.cstv_kas_white));
        assertEquals("主播", text.toString());
    }

    @Test
    public void anEmptyPocketHidesItsTab() throws Exception {
        NormalGiftViewP panel = new NormalGiftViewP(host);
        // An empty pocket list hides the pocket tab.
        panel.updatePocketGifts(new ArrayList<>(), false);
        assertEquals(View.GONE, panel.findViewById(R.id.cstv_tab_daoji_all).getVisibility());
    }
}

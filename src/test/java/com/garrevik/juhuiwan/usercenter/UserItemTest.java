/*
 * Exercises the user-centre item screens hosted by UserItemActivity, opening most of them through
 * the "me" tab with Me.open. State is read back from views, from the user-data helper or from the
 * local platform API server. One server serves the whole class: base holds its URL so avatar
 * uploads can be checked against it, and setOffline switches it off for the failure case. Helpers
 * tap a view and flush pending fragment transactions, look up dialog fragments by tag, and lay out
 * RecyclerViews so their children exist. Server-driven changes are awaited with
 * PlatformApi.idleUntil.
 */
package com.garrevik.juhuiwan.usercenter;

import static com.garrevik.juhuiwan.usercenter.Me.tap;
import static com.garrevik.juhuiwan.usercenter.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;
import com.garrevik.juhuiwan.usercenter.viewholder.UserCenterListItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The user centre's item screens (UserItemActivity keys), each opened from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class UserItemTest {
    /**
     * Shared by every test in the class; the offline test switches it and must switch it back,
     * which its finally block does.
     */
    private static PlatformApiServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
        base = server.baseUrl();
    }

    /**
     * Opens the screen that the given tab entry starts and returns it as a UserItemActivity.
     */
    private static UserItemActivity item(UserFragment me, int id) {
        return Me.open(me.getView().findViewById(id), UserItemActivity.class);
    }

    /**
     * Reads the stored user; the profile test expects null here after logout.
     */
    private static User user() {
        return JHWApplication.getInstance().getAppComponent().userDataHelper().getUserInfo();
    }

    /** Taps the view and lets the screen it opens come up. */
    private static UserItemActivity go(UserItemActivity a, int id) {
        tap(a.findViewById(id));
        // Without this the fragment committed by the tap would not be attached yet, and
        // findViewById or findFragmentByTag on it would find nothing.
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    private static DialogFragment dialog(UserItemActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        // A RecyclerView creates child views only when laid out; measuring and laying it out at
        // 480 by 800 gives getChildAt(0) a view to tap.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileAvatarNicknameGenderBirthdayAndLogout() throws Exception {
        UserFragment me = Me.signedIn();
        UserItemActivity info = item(me, R.id.user_content);
        assertEquals("小明", text(info.getWindow().getDecorView(), R.id.nickname_text));
        assertEquals("昵称", ((TextView) ((ViewGroup) info.findViewById(R.id.nickname_content)).getChildAt(0)).getText().toString());
        assertEquals("退出登录", text(info.getWindow().getDecorView(), R.id.logout_btn));

        // A real 600 by 600 PNG is written to the cache so the upload has image bytes; the NATIVE
        // graphics mode lets Bitmap.compress produce them.
        File photo = new File(info.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        tap(info.findViewById(R.id.avatar_content));
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(photo)));
        // Feeds the picker's result back as if a single image had been chosen, under the
        // "image_uris" extra.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_uris", picked));
        // The upload counts as done once the stored original avatar URL points at this server's
        // uploads path for user 10001.
        PlatformApi.idleUntil(() -> user().getAvatar() != null && user().getAvatar().getOriginal().startsWith(base + "/uploads/avatar_10001"));

        ((EditText) go(info, R.id.nickname_content).findViewById(R.id.nickname_input)).setText("小红");
        go(info, R.id.submit);
        PlatformApi.idleUntil(() -> "小红".equals(user().getNickname()));
        ((AlertDialog) dialog(go(info, R.id.gender_content), "genderPicker").getDialog()).getListView().performItemClick(null, 1, 1);
        PlatformApi.idleUntil(() -> "female".equals(user().getGender()));
        DatePickerDialog birth = (DatePickerDialog) dialog(go(info, R.id.birth_content), "birthPicker").getDialog();
        // DatePicker months count from 0, so month 0 is January and the stored birthday reads
        // "2000-1-5", without zero padding.
        birth.updateDate(2000, 0, 5);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformApi.idleUntil(() -> "2000-1-5".equals(user().getBirthday()));

        tap(info.findViewById(R.id.logout_btn));
        // Logout clears the login flag and the stored user, and also resets the header of the
        // still-open tab.
        assertFalse(UserCenterManager.getInstance().getUserData().isLogined());
        assertNull(user());
        assertEquals("未登录", text(me.getView(), R.id.username));
    }

    @Test
    public void avatarUploadWithoutNetworkEndsTheWait() throws Exception {
        UserItemActivity info = item(Me.signedIn(), R.id.user_content);
        File photo = new File(info.getCacheDir(), "offline.png");
        // An empty file is enough because the server is offline and the upload never gets a reply.
        new FileOutputStream(photo).close();
        tap(info.findViewById(R.id.avatar_content));
        server.setOffline(true);
        try {
            ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(photo)));
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("image_uris", picked));
            // The wait dialog must be showing right after the result arrives, and must close by
            // itself once the failed upload returns.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            PlatformApi.idleUntil(() -> !wait.isShowing());
        } finally {
            server.setOffline(false);
        }
    }

    @Test
    public void feedbackIsSentAndRepliesAreShown() throws Exception {
        UserItemActivity feedback = item(Me.signedIn(), R.id.my_feedbacks);
        RecyclerView thread = list(feedback, R.id.fragment_feedback_rv_chat);
        // Counted first because the thread may already hold entries from the server.
        int before = thread.getAdapter().getItemCount();
        ((EditText) feedback.findViewById(R.id.feedback_bottom_bar_et_content)).setText("闪退了");
        tap(feedback.findViewById(R.id.feedback_bottom_bar_btn_send));
        PlatformApi.idleUntil(() -> thread.getAdapter().getItemCount() == before + 1);
        // A reply posted on the feedback thread must appear on a freshly opened feedback screen,
        // right after the user's own comment.
        new FeedbackAgent(feedback).getDefaultThread().reply("已修复");
        RecyclerView shown = list(item(Me.start(), R.id.my_feedbacks), R.id.fragment_feedback_rv_chat);
        PlatformApi.idleUntil(() -> shown.getAdapter().getItemCount() == before + 2);
        // the user's comment on the right, the reply on the left
        assertEquals(1, shown.getAdapter().getItemViewType(before));
        assertEquals(0, shown.getAdapter().getItemViewType(before + 1));
    }

    @Test
    public void messagesAreMarkedReadAndOpenTheirMarkdown() throws Exception {
        UserFragment me = Me.start();
        View unread = ((UserCenterListItemView) me.getView().findViewById(R.id.my_messages)).getItemNumber();
        // The badge appears once the unread message has been fetched; opening the message must
        // later hide it again.
        PlatformApi.idleUntil(() -> unread.getVisibility() == View.VISIBLE);
        UserItemActivity messages = item(me, R.id.my_messages);
        RecyclerView list = list(messages, R.id.message_list);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.getChildAt(0));
        messages.getSupportFragmentManager().executePendingTransactions();
        assertEquals("欢迎来到聚会玩", text(messages.getWindow().getDecorView(), R.id.message_content_title));
        WebView body = (WebView) messages.findViewById(R.id.message_content_content);
        // The message body arrives as Markdown and is shown as HTML, so the test expects its bold
        // text to reach the WebView as a strong tag.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<strong>新版本</strong>"));
        PlatformApi.idleUntil(() -> unread.getVisibility() == View.GONE);
    }

    @Test
    public void aboutCopiesAndShowsTheStaffAfterTwelveTaps() throws Exception {
        UserItemActivity about = item(Me.start(), R.id.my_about);
        tap(about.findViewById(R.id.qq_groupid_text));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Activity.CLIPBOARD_SERVICE);
        // Tapping the group id copies that id to the clipboard as plain text.
        assertEquals("100000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        View staff = about.findViewById(R.id.easteregg);
        // Eleven taps leave the staff view hidden and the twelfth shows it, which pins the
        // threshold at exactly twelve.
        for (int i = 0; i < 11; i++) {
            tap(about.findViewById(R.id.version_name_text));
        }
        assertEquals(View.GONE, staff.getVisibility());
        tap(about.findViewById(R.id.version_name_text));
        assertEquals(View.VISIBLE, staff.getVisibility());
    }

    @Test
    public void giftCodesReplaceTheEmptyHintAndOpenTheirGame() throws Exception {
        UserFragment me = Me.signedIn();
        View hint = item(me, R.id.my_gift_pack).findViewById(R.id.no_content_hint);
        PlatformApi.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        String token = UserCenterManager.getInstance().getUserData().getLoginInfo().getAccess_token();
        // Claims gift "11" for user 10001 directly through the API and blocks until it answers, so
        // the next gift screen has one entry.
        JHWApplication.getInstance().getPlatformUserApiService().getCoupon("11", "g11", "10001", token).toBlocking().first();
        // a second gift screen fetches again; the first one, still open, hears of the gift too
        UserItemActivity again = item(me, R.id.my_gift_pack);
        // The hint belongs to the first screen, so its disappearing shows that screen was told of
        // the gift while the second screen fetched the list.
        PlatformApi.idleUntil(() -> list(again, R.id.game_list).getAdapter().getItemCount() == 1 && hint.getVisibility() == View.GONE);
        tap(list(again, R.id.game_list).getChildAt(0));
        again.getSupportFragmentManager().executePendingTransactions();
        // Tapping a gift opens the game's info fragment inside the same activity.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("gameitemInfoFragment").isVisible());
    }

    @Test
    public void preferenceTogglesAreKept() {
        // Key 0 opens the preferences screen directly rather than through the tab.
        Intent intent = new Intent(JHWApplication.getInstance(), UserItemActivity.class).putExtra(UserItemActivity.FRAG_INTENT_KEY, 0);
        CompoundButton sound = (CompoundButton) Robolectric.buildActivity(UserItemActivity.class, intent).setup().get().findViewById(R.id.sound_toggle);
        assertTrue(sound.isChecked());
        sound.setChecked(false);
        // A second activity built from the same intent must show the sound toggle off, so the
        // change outlives the first instance, while push keeps its default of on.
        UserItemActivity again = Robolectric.buildActivity(UserItemActivity.class, intent).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sound_toggle)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.push_toggle)).isChecked());
    }
}

package com.garrevik.juhuiwan.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The user centre's item screens (UserItemActivity keys), each opened from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class UserItemTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = PlatformApi.start().baseUrl();
    }

    private static UserItemActivity item(UserFragment me, int id) {
        return Me.open(me.getView().findViewById(id), UserItemActivity.class);
    }

    private static User user() {
        return JHWApplication.getInstance().getAppComponent().userDataHelper().getUserInfo();
    }

    private static void settle(Activity a) {
        ShadowLooper.idleMainLooper();
        ((UserItemActivity) a).getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileAvatarNicknameGenderBirthdayAndLogout() throws Exception {
        UserFragment me = Me.signedIn();
        final UserItemActivity info = item(me, R.id.user_content);
        final TextView nickname = (TextView) info.findViewById(R.id.nickname_text);
        assertEquals("小明", nickname.getText().toString());

        File photo = new File(info.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Me.tap(info.findViewById(R.id.avatar_content));
        Intent picker = shadowOf(info).getNextStartedActivity();
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", picked));
        PlatformApi.idleUntil(() -> user().getAvatar() != null && user().getAvatar().getOriginal().startsWith(base + "/uploads/avatar_10001"));

        Me.tap(info.findViewById(R.id.nickname_content));
        settle(info);
        EditText input = (EditText) info.findViewById(R.id.nickname_input);
        input.setText("小红");
        Me.tap(info.findViewById(R.id.submit));
        settle(info);
        PlatformApi.idleUntil(() -> "小红".equals(user().getNickname()));

        Me.tap(info.findViewById(R.id.gender_content));
        settle(info);
        DialogFragment gender = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("genderPicker");
        ((android.app.AlertDialog) gender.getDialog()).getListView().performItemClick(null, 1, 1);
        PlatformApi.idleUntil(() -> "female".equals(user().getGender()));

        Me.tap(info.findViewById(R.id.birth_content));
        settle(info);
        DatePickerDialog birth = (DatePickerDialog) ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("birthPicker")).getDialog();
        birth.updateDate(2000, 0, 5);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformApi.idleUntil(() -> "2000-1-5".equals(user().getBirthday()));

        Me.tap(info.findViewById(R.id.logout_btn));
        ShadowLooper.idleMainLooper();
        assertFalse(UserCenterManager.getInstance().getUserData().isLogined());
        assertNull(user());
        assertEquals("未登录", ((TextView) me.getView().findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndRepliesAreShown() throws Exception {
        UserItemActivity feedback = item(Me.start(), R.id.my_feedbacks);
        final RecyclerView thread = (RecyclerView) feedback.findViewById(R.id.fragment_feedback_rv_chat);
        final int before = thread.getAdapter().getItemCount();
        ((EditText) feedback.findViewById(R.id.feedback_bottom_bar_et_content)).setText("闪退了");
        Me.tap(feedback.findViewById(R.id.feedback_bottom_bar_btn_send));
        PlatformApi.idleUntil(() -> thread.getAdapter().getItemCount() == before + 1);
        new FeedbackAgent(feedback).getDefaultThread().reply("已修复");
        UserItemActivity again = item(Me.start(), R.id.my_feedbacks);
        final RecyclerView shown = (RecyclerView) again.findViewById(R.id.fragment_feedback_rv_chat);
        PlatformApi.idleUntil(() -> shown.getAdapter().getItemCount() == before + 2);
        assertEquals(0, shown.getAdapter().getItemViewType(before + 1));
        assertEquals(1, shown.getAdapter().getItemViewType(before));
    }

    @Test
    public void messagesAreMarkedReadAndOpenTheirMarkdown() throws Exception {
        final UserFragment me = Me.start();
        final TextView unread = ((com.garrevik.juhuiwan.usercenter.viewholder.UserCenterListItemView) me.getView().findViewById(R.id.my_messages)).getItemNumber();
        PlatformApi.idleUntil(() -> unread.getVisibility() == View.VISIBLE);
        UserItemActivity messages = item(me, R.id.my_messages);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        Me.tap(list.getChildAt(0));
        settle(messages);
        assertEquals("欢迎来到聚会玩", ((TextView) messages.findViewById(R.id.message_content_title)).getText().toString());
        WebView body = (WebView) messages.findViewById(R.id.message_content_content);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<strong>新版本</strong>"));
        PlatformApi.idleUntil(() -> unread.getVisibility() == View.GONE);
    }

    @Test
    public void aboutCopiesAndShowsTheStaffAfterTwelveTaps() throws Exception {
        UserItemActivity about = item(Me.start(), R.id.my_about);
        Me.tap(about.findViewById(R.id.qq_groupid_text));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Me.tap(about.findViewById(R.id.homepage_url_text));
        assertEquals("http://homepage.example", shadowOf(about).getNextStartedActivity().getDataString());
        View version = about.findViewById(R.id.version_name_text);
        View staff = about.findViewById(R.id.easteregg);
        for (int i = 0; i < 11; i++) {
            Me.tap(version);
        }
        assertEquals(View.GONE, staff.getVisibility());
        Me.tap(version);
        assertEquals(View.VISIBLE, staff.getVisibility());
    }

    @Test
    public void giftCodesReplaceTheEmptyHintAndOpenTheirGame() throws Exception {
        UserFragment me = Me.signedIn();
        UserItemActivity gifts = item(me, R.id.my_gift_pack);
        final View hint = gifts.findViewById(R.id.no_content_hint);
        PlatformApi.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        LoginInfo login = UserCenterManager.getInstance().getUserData().getLoginInfo();
        JHWApplication.getInstance().getPlatformUserApiService().getCoupon("11", "g11", "10001", login.getAccess_token())
                .toBlocking().first();
        // a second gift screen fetches again; the first one, still open, hears of the gift too
        UserItemActivity again = item(me, R.id.my_gift_pack);
        final RecyclerView list = (RecyclerView) again.findViewById(R.id.game_list);
        PlatformApi.idleUntil(() -> list.getAdapter().getItemCount() == 1 && hint.getVisibility() == View.GONE);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Me.tap(list.getChildAt(0));
        settle(again);
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("gameitemInfoFragment").isVisible());
    }

    @Test
    public void preferenceTogglesAreKept() {
        Intent intent = new Intent(JHWApplication.getInstance(), UserItemActivity.class).putExtra(UserItemActivity.FRAG_INTENT_KEY, 0);
        UserItemActivity prefs = Robolectric.buildActivity(UserItemActivity.class, intent).setup().get();
        CompoundButton sound = (CompoundButton) prefs.findViewById(R.id.sound_toggle);
        assertTrue(sound.isChecked());
        sound.setChecked(false);
        prefs = Robolectric.buildActivity(UserItemActivity.class, intent).setup().get();
        assertFalse(((CompoundButton) prefs.findViewById(R.id.sound_toggle)).isChecked());
        assertTrue(((CompoundButton) prefs.findViewById(R.id.push_toggle)).isChecked());
    }
}

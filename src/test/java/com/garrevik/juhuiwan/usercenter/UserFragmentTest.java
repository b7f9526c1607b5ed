/*
 * Drives the user-centre "me" tab under Robolectric against a local platform API that is started
 * once for the class. The tab is checked first logged out, then again after Me.signedIn(). The key
 * helper clicks an entry, checks that the next started activity is UserItemActivity and returns
 * its FRAG_INTENT_KEY extra. Each such assertion therefore pins which item screen an entry opens.
 * Fields filled from server replies, such as the unread badge and the recent-games grid, are
 * polled with PlatformApi.idleUntil rather than read at once.
 */
package com.garrevik.juhuiwan.usercenter;

import static com.garrevik.juhuiwan.usercenter.Me.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.gamecenter.GameItemActivity;
import com.garrevik.juhuiwan.usercenter.viewholder.UserCenterListItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab: header, unread messages, recent games and items, logged out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformApi.start();
    }

    /**
     * Returns the count badge of the messages entry; the tests compare its text, so a badge
     * reading "1" means one unread message.
     */
    private static TextView unread(View tab) {
        return ((UserCenterListItemView) tab.findViewById(R.id.my_messages)).getItemNumber();
    }

    /**
     * Takes the next started activity from the application's shadow, so each call must follow
     * exactly one click that starts an activity; a missing extra gives -1, which fails the
     * caller's equality check.
     */
    private static int key(View tab, int item) {
        tab.findViewById(item).performClick();
        Intent next = shadowOf(JHWApplication.getInstance()).getNextStartedActivity();
        assertEquals(UserItemActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra(UserItemActivity.FRAG_INTENT_KEY, -1);
    }

    @Test
    public void loggedOutThenSignedIn() throws Exception {
        final View out = Me.start().getView();
        assertEquals("未登录", text(out, R.id.username));
        assertEquals("", text(out, R.id.userid));
        // Logged out, one unread message is expected; the signed-in check below expects this to
        // rise to two.
        PlatformApi.idleUntil(() -> "1".equals(unread(out).getText().toString()));
        // Gift pack and recent games need a login, so while logged out they open LoginActivity
        // instead of an item screen.
        Me.open(out.findViewById(R.id.my_gift_pack), LoginActivity.class);
        Me.open(out.findViewById(R.id.my_recent_games), LoginActivity.class);
        assertEquals(4, key(out, R.id.my_messages));
        assertEquals(5, key(out, R.id.my_about));
        assertEquals(2, key(out, R.id.my_feedbacks));
        // These two are only clicked, with no check of what follows beyond the click not throwing.
        out.findViewById(R.id.notice).performClick();
        out.findViewById(R.id.my_dont_touch).performClick();

        Me.signedIn();
        LoginInfo login = UserCenterManager.getInstance().getUserData().getLoginInfo();
        // Records game "2" as played for user 10001 and blocks until the reply arrives, so the
        // recent-games grid has one entry when the tab is started again.
        JHWApplication.getInstance().getPlatformUserApiService().updatePlayedGames("10001", login.getAccess_token(), "2")
                .toBlocking().first();
        // A fresh tab is started so the header reads the signed-in user rather than the logged-out
        // state held by out.
        final View in = Me.start().getView();
        assertEquals("小明", text(in, R.id.username));
        assertEquals("ID：10001", text(in, R.id.userid));
        assertEquals(R.drawable.mine_man, shadowOf(((ImageView) in.findViewById(R.id.user_gender)).getDrawable()).getCreatedFromResId());
        // the user's own letter joins the public notice
        PlatformApi.idleUntil(() -> "2".equals(unread(in).getText().toString()));
        final GridView recent = (GridView) in.findViewById(R.id.my_recent_games_grid);
        PlatformApi.idleUntil(() -> recent.getAdapter().getCount() == 1);
        // Signed in, the gift pack opens item key 6 and the header opens key 1, where logged out
        // the gift pack led to LoginActivity.
        assertEquals(6, key(in, R.id.my_gift_pack));
        assertEquals(1, key(in, R.id.user_content));
        // Once signed in, recent games goes to GameItemActivity with the recent-games type extra
        // instead of to a UserItemActivity key.
        in.findViewById(R.id.my_recent_games).performClick();
        Intent games = shadowOf(JHWApplication.getInstance()).getNextStartedActivity();
        assertEquals(GameItemActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("jhw::game::myRecent", games.getStringExtra("GAME_ITEM_TYPE"));
    }
}

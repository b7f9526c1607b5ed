/*
 * Robolectric tests that drive the SDK's room and video list screens from a plain host activity.
 * Each test asks MiroRoTVSDK to open a list, then builds the Activity_Common that the captured
 * intent names. It polls with SdkTestEnv.waitFor until the rows have loaded, then checks titles,
 * row text and the VideoPlayer intent that a row click starts. The room-list test also clears the
 * active network through the ConnectivityManager shadow to reach the retry state, and later pages
 * forward and pulls to refresh. The helpers count data rows, build one row, and send a touch
 * gesture.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.SdkTestEnv;
import tv.miroro.playsdk.player.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.init();
        // The host only launches the SDK screens; the tests read its queue of started intents
        // through shadowOf(host) instead of actually starting anything.
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The component check comes first, so a call that starts the wrong screen fails here with a
     * class-name mismatch rather than later on a missing view. setup() takes the activity through
     * create, start and resume, so its views exist on return.
     */
    private Activity_Common open(Intent intent) {
        assertEquals(Activity_Common.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Common.class, intent).setup().get();
    }

    /**
     * Only data rows are counted, because headers and footers are adapter items too. For example,
     * an adapter of 12 items with one header and one footer matches a count of 10. The condition
     * stays false while the list has no adapter.
     */
    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        };
    }

    /**
     * The header count is added, so index 0 is the first data row. A null convertView makes the
     * adapter build a fresh row on each call, apart from the list's own children.
     */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /**
     * The down, move and up events share the down time t and x = 50, with event times 50 ms apart.
     * The move and up events both use toY, so the gesture ends where it moved to.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void roomListPagesRefreshesAndRetriesAfterAnError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the retry step can restore it.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the screen shows its no-network message instead of loading rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        MiroRoTVSDK.instance().getOnlineRoomListWithUI(host, "0");
        Activity_Common screen = open(shadowOf(host).getNextStartedActivity());
        assertEquals("直播列表", ((TextView) screen.findViewById(R.id.cstv_tittle_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cstv_search_icon).getVisibility());
        // The empty-state icon works as the retry button; it is clicked only after the network is
        // restored.
        View retry = screen.findViewById(R.id.cstv_iv_empty);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("没有可用的网络", ((TextView) screen.findViewById(R.id.cstv_tv_empty)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        final ListView list = (ListView) screen.findViewById(R.id.cstv_lv_list);
        // The first page holds 10 rows.
        SdkTestEnv.waitFor(rows(list, 10));
        View first = row(list, 0).findViewById(R.id.cstv_rl_left);
        assertEquals("英雄联盟 直播间 1", ((TextView) first.findViewById(R.id.cstv_tv_game_title)).getText().toString());
        assertEquals("阿杰", ((TextView) first.findViewById(R.id.cstv_tv_name)).getText().toString());
        // The image URL is built from the miroro.api.url system property, so the check depends on
        // that property being set for the run.
        assertTrue(SdkTestEnv.loadedImages.contains(System.getProperty("miroro.api.url") + "img/room1.png"));

        first.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("r1001", play.getStringExtra("roomid"));
        // A live room opens the player with viewtype "1", while a video in the other test uses
        // "3".
        assertEquals("1", play.getStringExtra("viewtype"));

        // Selecting the last data row (item count minus footers minus 1) scrolls the list to its
        // end, which loads the next page. The wait for 13 rows means this data adds 3 rows.
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        SdkTestEnv.waitFor(rows(list, 13));

        // The list is scrolled back to the top first, and the test waits until the header is at or
        // above the first visible position, so the pull gesture below starts from the top.
        list.setSelection(list.getHeaderViewsCount());
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getFirstVisiblePosition() <= list.getHeaderViewsCount();
            }
        });
        // The drag covers 200 dp converted to pixels: at density 1.0 it goes from y 10 to 210. The
        // wait for 10 rows shows that the refresh replaced the paged rows instead of appending to
        // them.
        drag(list, 10, 10 + 200 * screen.getResources().getDisplayMetrics().density);
        SdkTestEnv.waitFor(rows(list, 10));
    }

    @Test
    public void videoListShowsVideosThatOpenTheVideoPlayer() throws Exception {
        MiroRoTVSDK.instance().getGameVideoListWithUI(host, "0");
        Activity_Common screen = open(shadowOf(host).getNextStartedActivity());
        assertEquals("视频列表", ((TextView) screen.findViewById(R.id.cstv_tittle_name)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.cstv_lv_list);
        // The video list needs no network toggling; its first page holds 7 rows.
        SdkTestEnv.waitFor(rows(list, 7));
        View first = row(list, 0);
        assertEquals("英雄联盟 精彩集锦 1", ((TextView) first.findViewById(R.id.cstv_game_item_title)).getText().toString());

        first.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("v2001", play.getStringExtra("roomid"));
        assertEquals("3", play.getStringExtra("viewtype"));
    }
}

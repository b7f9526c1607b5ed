/*
 * Checks the launcher's start-up under Robolectric against a local platform API server shared by
 * the class. It covers the first run from the splash screen into the four-tab main screen, the
 * live tab's hand-off to the live SDK's room list, the notice, popup and update prompts driven by
 * served online config, and a push broadcast turned into a notification. The tests share the
 * application and the server, so the test that changes served config puts it back in a finally
 * block.
 */
package com.garrevik.juhuiwan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.utils.NoticeUtil;
import com.garrevik.juhuiwan.base.utils.NotificationUtils;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;
import com.garrevik.juhuiwan.preferences.PlatformPreference;

import io.realm.Realm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.ui.Activity_Common;
import tv.miroro.playsdk.ui.Activity_Search;
import tv.miroro.playsdklib.MiroRoTVLib;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set once for the class by PlatformApi.start, which also points the app's API and
     * online-config URLs at this server through system properties.
     */
    private static PlatformApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
    }

    /**
     * Opens its own instance from the default configuration and closes it after the lookup; only
     * presence is checked, so comparing the object to null after close reads none of its fields.
     */
    private static boolean stored(String gameId) {
        Realm realm = Realm.getDefaultInstance();
        Games game = realm.where(Games.class).equalTo("id", gameId).findFirst();
        realm.close();
        return game != null;
    }

    @Test
    public void launcherGoesFromSplashToMainWithFourTabsAndServedGames() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        final PlatformPreference preference = app.getAppComponent().platformPreference();
        // The preference holds -1 until the first run stores the version code, 3040100 below.
        assertEquals(-1, preference.getVersion());

        // setup() takes the splash screen through create, start and resume; its work continues on
        // io threads, hence the polling wait instead of an assertion right after.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // first run: version stored, raw catalogue imported (game 4 ships only there), served games fetched (24)
        PlatformApi.idleUntil(() -> preference.getVersion() == 3040100 && stored("4") && stored("24"));
        // getNextStartedActivity removes the oldest queued intent, so this is the splash screen's
        // hand-off once its work is done.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The splash screen's intent is passed on, so MainActivity gets the same extras it would
        // in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        assertEquals(4, pager.getAdapter().getCount());
        GridView thirdPart = (GridView) main.findViewById(R.id.thirdpart_game_wrap).findViewById(R.id.game_grid_area);
        // Six games fill the home tab's third-party grid; GameCenterTest finds the seventh only in
        // the full list.
        assertEquals(6, thirdPart.getAdapter().getCount());

        // The games, H5 and me tab buttons select pager pages 0, 1 and 3; the live tab is tested
        // on its own because it starts another activity and leaves the pager where it is.
        main.findViewById(R.id.h5game_tab_btn).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.me_tab_btn).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.game_tab_btn).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /** The application of a new process: the live SDK is set up by this application's config, not an earlier test's. */
    public static class NewProcess extends JHWApplication {
        @Override
        public void onCreate() {
            // Both statics are cleared before super.onCreate, so the application's own start-up
            // finds them empty.
            ConfigManager.appContext = null;
            try {
                Field lib = MiroRoTVLib.class.getDeclaredField("mInstance");
                lib.setAccessible(true);
                lib.set(null, null);
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible field fails the application's creation, so the test
                // cannot run with the earlier SDK state still in place.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    @Config(application = NewProcess.class)
    public void liveTabOpensTheSdkRoomListAndItsSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The live tab starts the SDK's room list with type "1" instead of switching pages, so the
        // pager stays on page 0 and the red dot is hidden.
        main.findViewById(R.id.live_tab_btn).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Common.class.getName(), live.getComponent().getClassName());
        assertEquals("1", live.getStringExtra("type"));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.live_red_dot).getVisibility());

        // The started intent is replayed into the SDK activity so the room list gets the same type
        // extra.
        Activity_Common rooms = Robolectric.buildActivity(Activity_Common.class, live).setup().get();
        View search = rooms.findViewById(tv.miroro.playsdk.R.id.cstv_search_icon);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals(Activity_Search.class.getName(), shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servedNoticePopupAndUpdateArePrompted() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        // Three online-config values are served before the main screen starts: a notice text, a
        // popup of type 2 for game 21, and an update record with versionCode 99 and a file URL on
        // this same server.
        server.setOnlineConfig("notice", "周末停服维护");
        server.setOnlineConfig("popup_data_new", "{\"type\":2,\"gameId\":\"21\",\"linkUrl\":\"\",\"picUrl\":\"\"}");
        server.setOnlineConfig("new_version_data", "{\"versionCode\":99,\"url\":\"" + server.baseUrl() + "/files/11\",\"updateMessage\":\"新版本\"}");
        try {
            // Recorded before MainActivity is built, so the screen starts as it would after a
            // first launch has already happened.
            NoticeUtil.getInstance().saveFirstLaunch(app);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            final FragmentManager fm = controller.get().getSupportFragmentManager();
            // The notice and update dialogs are found by fragment tag once the online config has
            // been fetched on io threads and posted back; the popup is only saved at this point.
            PlatformApi.idleUntil(() -> fm.findFragmentByTag("notice-dialog") != null && fm.findFragmentByTag("update-dialog") != null);
            assertNull(fm.findFragmentByTag("popup-dialog"));
            // the saved popup shows on the next resume, once
            controller.pause().resume();
            PlatformApi.idleUntil(() -> fm.findFragmentByTag("popup-dialog") != null);
        } finally {
            // Cleared even when an assertion fails, so later tests on the shared server see no
            // notice, popup or update.
            server.setOnlineConfig("notice", "");
            server.setOnlineConfig("popup_data_new", "");
            server.setOnlineConfig("new_version_data", "");
        }
    }

    @Test
    public void pushBecomesNotificationThatOpensMain() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        // The broadcast carries the push payload as JSON in one string extra, with a channel list,
        // a title and a message.
        Intent push = new Intent("com.garrevik.juhuiwan.action.PUSH").setPackage(app.getPackageName())
                .putExtra("com.avos.avoscloud.Data", "{\"channels\":[\"jhw-msg\"],\"title\":\"活动\",\"message\":\"今晚八点开黑\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // while a screen shows these messages itself, the front channel posts nothing
        NotificationUtils.addTag(JPushReceiver.NOTIFY_TAG);
        app.sendBroadcast(push);
        // A condition that is always true idles the main looper once, enough for the receiver to
        // run before the count is checked.
        PlatformApi.idleUntil(() -> true);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        NotificationUtils.removeTag(JPushReceiver.NOTIFY_TAG);

        app.sendBroadcast(push);
        PlatformApi.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals("活动", shadowOf(posted.get(0)).getContentTitle());
        // The PendingIntent is unwrapped through its shadow to read the intent a tap would send,
        // which must target MainActivity.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertNotNull(opens.getComponent());
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}

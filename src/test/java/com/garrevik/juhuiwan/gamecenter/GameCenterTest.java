/*
 * Runs the game centre's screens under Robolectric against one local platform API server shared by
 * the class. It covers the games and H5 tabs, a party game's download, unzip, launch and delete,
 * third-party downloads through a popup and install, the detail page's gifts, sharing, likes and
 * heat bar, the H5 web view, and a payment from the live SDK. Most tests go through start(), which
 * replays the splash screen's first run and opens the main screen once the catalogue is stored;
 * tests that need a user call login(), and one looper turn follows every test.
 */
package com.garrevik.juhuiwan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.MainActivity;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.SplashActivity;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.JWebViewActivity;
import com.garrevik.juhuiwan.base.fragments.JCustomDialogFragment;
import com.garrevik.juhuiwan.gamecenter.data.GameMoreRecycleAdapter;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDetailHeatBar;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDownloadBtn;
import com.garrevik.juhuiwan.gamecenter.widgets.GameIconView;
import com.garrevik.juhuiwan.paycenter.MiroroPayActivity;
import com.garrevik.juhuiwan.paycenter.PayCenterManager;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;
import com.garrevik.juhuiwan.usercenter.LoginActivity;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;

import io.realm.Realm;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import tv.miroro.playsdk.constants.JSInterface;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSConfigCallback;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    /**
     * Started once for the class; tests switch its online config or its offline mode and put them
     * back in finally blocks.
     */
    private static PlatformApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
    }

    /** The launcher's start: splash, then the home screen once the served catalogue is stored. */
    private static ActivityController<MainActivity> start() throws Exception {
        final JHWApplication app = JHWApplication.getInstance();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polled until the game data helper reports the served catalogue stored; the splash
        // screen's hand-off intent is then replayed into MainActivity.
        PlatformApi.idleUntil(() -> app.getGameDataHelper().isUpdated());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** ButterKnife takes one click per looper turn, in all tests (its flag is static). */
    @After
    public void idle() {
        // Tests also call idle() between two clicks within one test, for the same reason.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each game section wraps its own grid under the same id, so the section's wrapper is looked
     * up first.
     */
    private static GridView grid(View root, int wrap) {
        return (GridView) root.findViewById(wrap).findViewById(R.id.game_grid_area);
    }

    /**
     * Each call removes and returns the next started intent from the queue, so the calls must
     * follow the order of the starts.
     */
    private static Intent started() {
        return shadowOf(JHWApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void gamesTabShowsServedGamesOnceTheNetworkIsBack() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        // With the server offline the splash run's fetch fails, and the wait ends on the logged
        // failure; the finally brings the server back so no later test runs offline.
        server.setOffline(true);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            PlatformApi.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("game data fetch failed")));
        } finally {
            server.setOffline(false);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        View root = main.findViewById(R.id.container);
        // Offline, the party grid still shows 3 games from the first-run raw catalogue, while the
        // third-party grid, which needs the served list, is empty.
        assertEquals(3, grid(root, R.id.inner_game_wrap).getAdapter().getCount());
        assertEquals(0, grid(root, R.id.thirdpart_game_wrap).getAdapter().getCount());

        // A connectivity broadcast makes the app fetch again, and the grids already on screen show
        // the served games without recreating the activity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PlatformApi.idleUntil(() -> app.getGameDataHelper().isUpdated());
        assertEquals(6, grid(root, R.id.thirdpart_game_wrap).getAdapter().getCount());
        assertEquals("欢乐斗地主", ((TextView) main.findViewById(R.id.recommand_game_title)).getText().toString());

        root.findViewById(R.id.thirdpart_game_wrap).findViewById(R.id.expand_all).performClick();
        Intent more = started();
        assertEquals(GameItemActivity.FRAG_GAME_MORE, more.getIntExtra(GameItemActivity.FRAG_INTENT_KEY, -1));
        GameItemActivity list = Robolectric.buildActivity(GameItemActivity.class, more).setup().get();
        // the seventh third-party game: the first six are on the home grid
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.game_list)).getAdapter().getItemCount());

        // the party games' list: game 4 is known only from the first-run catalogue
        root.findViewById(R.id.inner_game_wrap).findViewById(R.id.expand_all).performClick();
        // The party list is opened from the home screen's party section; its first row being game
        // 4 shows the list reads the stored catalogue.
        GameItemActivity party = Robolectric.buildActivity(GameItemActivity.class, started()).setup().get();
        idle();
        View row = ((RecyclerView) party.findViewById(R.id.game_list)).getChildAt(0);
        assertEquals("你画我猜", ((TextView) row.findViewById(R.id.more_title)).getText().toString());
    }

    @Test
    public void h5TabBannersGridsMoreAndGameCentre() throws Exception {
        ActivityController<MainActivity> home = start();
        MainActivity main = home.get();
        main.findViewById(R.id.h5game_tab_btn).performClick();
        GridView online = grid(main.findViewById(R.id.container), R.id.online_web_game_wrap);
        assertEquals(2, online.getAdapter().getCount());
        assertEquals(2, grid(main.findViewById(R.id.container), R.id.offline_web_game_wrap).getAdapter().getCount());

        // The banner pager is the first child of the banners container; instantiateItem builds
        // page 0's view so it can be clicked without scrolling.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banners)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        // Banner 0 opens the web view on file 21 of the same server.
        assertEquals(server.baseUrl() + "/files/21", started().getStringExtra(JWebViewActivity.ARGS_WEBVIEW_URL));

        main.findViewById(R.id.offline_web_game_wrap).findViewById(R.id.expand_all).performClick();
        // The offline H5 section's full list is requested with game type "little".
        assertEquals("little", started().getStringExtra(GameItemActivity.FRAG_INTENT_GAME_TYPE));

        main.findViewById(R.id.game_center_banner).performClick();
        // Without a login the game-centre banner leads to LoginActivity; after login() the same
        // banner opens the web view with uid 10001 in the query.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        login();
        main.findViewById(R.id.game_center_banner).performClick();
        assertTrue(started().getStringExtra(JWebViewActivity.ARGS_WEBVIEW_URL).contains("?uid=10001&"));

        // coming back to the tab redraws the H5 grids
        final boolean[] redrawn = {false};
        // The observer records onInvalidated, the call the tab's resume is expected to cause on
        // the online grid's adapter.
        online.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                redrawn[0] = true;
            }
        });
        home.pause().resume();
        assertTrue(redrawn[0]);
    }

    @Test
    public void partyGameResumesItsDownloadUnzipsOpensInTheHostAndIsDeleted() throws Exception {
        ActivityController<MainActivity> home = start();
        MainActivity main = home.get();
        login();
        // half of the package is on the device from a broken download: the rest comes by Range
        byte[] pkg;
        // One read of up to 4096 bytes is taken as the whole package, and copyOf trims the buffer
        // to the count read.
        try (InputStream in = new URL(server.baseUrl() + "/files/1").openStream()) {
            pkg = new byte[4096];
            pkg = Arrays.copyOf(pkg, in.read(pkg));
        }
        // The temp directory and file name have to be the ones the downloader looks for, or it
        // would start again from byte 0.
        File temp = new File(Constants.getInstance().getDownloadTempDir(), "spy-1.zip.temp");
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(pkg, 0, pkg.length / 2);
        }

        GridView party = grid(main.findViewById(R.id.container), R.id.inner_game_wrap);
        // getView builds the first party cell directly; a down and an up at the same point on its
        // inner target count as a tap.
        View icon = ((GameIconView) party.getAdapter().getView(0, null, party)).getTarget();
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Pausing the home screen matches leaving it for the detail page.
        home.pause();
        GameItemActivity detail = Robolectric.buildActivity(GameItemActivity.class, started()).setup().get();
        final GameDownloadBtn install = (GameDownloadBtn) detail.findViewById(R.id.item_install);
        assertEquals("谁是卧底", ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
        // Before the click the button offers install and the delete control is hidden; the click
        // turns it to pause while the download runs, and the wait lasts until the unpacked game
        // leaves it on open.
        assertEquals(GameDownloadBtn.STATUS_INSTALL, install.getCurrentStatus());
        assertEquals(View.GONE, detail.findViewById(R.id.del_ripple).getVisibility());

        install.performClick();
        assertEquals(GameDownloadBtn.STATUS_PAUSE, install.getCurrentStatus());
        PlatformApi.idleUntil(() -> install.getCurrentStatus() == GameDownloadBtn.STATUS_OPEN);
        File dir = new File(Constants.getInstance().getBaseDir(), "games/1");
        // The archive is unpacked under games/1 in the base directory, and main.lua is the script
        // found there.
        assertTrue(new File(dir, "main.lua").exists());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.del_ripple).getVisibility());

        // On open, the button starts the host activity with the game's directory as the game_path
        // extra.
        install.performClick();
        Intent host = started();
        assertEquals("com.garrevik.juhuiwan.Juhuiwan", host.getComponent().getClassName());
        assertEquals(dir.getAbsolutePath(), host.getStringExtra("game_path"));
        idle();
        // it heads the recent games the me tab opens
        main.findViewById(R.id.my_recent_games).performClick();
        GameItemActivity recent = Robolectric.buildActivity(GameItemActivity.class, started()).setup().get();
        GameMoreRecycleAdapter played = (GameMoreRecycleAdapter) ((RecyclerView) recent.findViewById(R.id.game_list)).getAdapter();
        boolean listed = false;
        // Game 1 may appear at any position in the recent list; the loop only checks that it is
        // there.
        for (int i = 0; i < played.getItemCount(); i++) {
            listed |= "1".equals(played.getGameId(i));
        }
        assertTrue(listed);

        detail.findViewById(R.id.del_game_btn).performClick();
        // The delete confirmation is a dialog fragment tagged del-dialog; its right button
        // confirms, after which the button is back to install and the directory is gone.
        PlatformApi.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("del-dialog") != null);
        JCustomDialogFragment confirm = (JCustomDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("del-dialog");
        confirm.getDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(GameDownloadBtn.STATUS_INSTALL, install.getCurrentStatus());
        assertFalse(dir.exists());
    }

    @Test
    public void popupDownloadsTheRecommendedThirdPartyGameWhichThenLaunches() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        // A popup of type 1 for game 11, the third-party game this test downloads; the config is
        // cleared in finally once the popup has been seen.
        server.setOnlineConfig("popup_data_new", "{\"type\":1,\"gameId\":\"11\",\"linkUrl\":\"\",\"picUrl\":\"\"}");
        ActivityController<MainActivity> home;
        try {
            home = start();
            // The popup shows on the resume after the main screen has saved it, hence the pause
            // and resume.
            home.pause().resume();
            PlatformApi.idleUntil(() -> home.get().getSupportFragmentManager().findFragmentByTag("popup-dialog") != null);
        } finally {
            server.setOnlineConfig("popup_data_new", "");
        }
        MainActivity main = home.get();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("popup-dialog"))
                .getDialog().findViewById(R.id.popup_pic).performClick();
        // the recommended card follows the download the popup started
        GameDownloadBtn card = (GameDownloadBtn) main.findViewById(R.id.recommand_download_btn);
        // The recommended card follows game 11's download, so it is already on pause.
        assertEquals(GameDownloadBtn.STATUS_PAUSE, card.getCurrentStatus());
        // The wait covers both the full percent and the installer intent, which is queued once the
        // download ends.
        PlatformApi.idleUntil(() -> card.getPercent() == 100 && shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = started();
        // The installer intent carries the APK MIME type and a file path ending in the downloaded
        // ddz-1.apk.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("ddz-1.apk"));

        // the user installs it and comes back: the card opens the game
        PackageInfo ddz = new PackageInfo();
        // The package manager's shadow gets the package plus a launcher activity with a MAIN and
        // LAUNCHER filter, so a launch intent for the package resolves to com.example.ddz.Main.
        ddz.packageName = "com.example.ddz";
        shadowOf(app.getPackageManager()).installPackage(ddz);
        ComponentName launcher = new ComponentName("com.example.ddz", "com.example.ddz.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // On resume the card finds the package installed and switches to open; its click starts
        // the registered launcher component.
        home.pause().resume();
        assertEquals(GameDownloadBtn.STATUS_OPEN, card.getCurrentStatus());
        card.performClick();
        assertEquals(launcher, started().getComponent());
    }

    /**
     * Logs in through the user centre, then fetches the user info, both on io threads, waiting for
     * each; screens that read the user info find none until the second step has run.
     */
    private static void login() throws Exception {
        UserCenterManager.getInstance().getUserData().login("13800000000", "123456", "86");
        PlatformApi.idleUntil(() -> UserCenterManager.getInstance().getUserData().isLogined());
        // as the login screen does
        UserDataHelper users = JHWApplication.getInstance().getAppComponent().userDataHelper();
        users.fetchUserInfo(UserCenterManager.getInstance().getUserData().getLoginInfo());
        PlatformApi.idleUntil(() -> users.getUserInfo() != null);
    }

    @Test
    public void detailClaimsGiftSharesAndSyncsLikes() throws Exception {
        final JHWApplication app = JHWApplication.getInstance();
        ActivityController<MainActivity> home = start();
        login();
        // recommand_wrap opens the detail of the recommended game, 11, which serves 5 of 5 gifts.
        home.get().findViewById(R.id.recommand_wrap).performClick();
        home.pause();
        ActivityController<GameItemActivity> c = Robolectric.buildActivity(GameItemActivity.class, started()).setup();
        final GameItemActivity detail = c.get();
        assertEquals("欢乐斗地主", ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
        final TextView gifts = (TextView) detail.findViewById(R.id.item_gift_num);
        assertEquals("5/5", gifts.getText().toString());

        detail.findViewById(R.id.item_gift).performClick();
        // Claiming a gift lowers the count to 4/5 and starts an activity with USER_ITEM_FRAG_KEY
        // 6.
        PlatformApi.idleUntil(() -> "4/5".equals(gifts.getText().toString()));
        assertEquals(6, started().getIntExtra("USER_ITEM_FRAG_KEY", -1));

        detail.findViewById(R.id.share_ripple).performClick();
        MaterialDialog share = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = share.getListView();
        assertEquals(4, items.getAdapter().getCount());
        // The share dialog lists four targets; choosing the third closes it.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        assertFalse(share.isShowing());

        // a like on the heat bar reaches the server when the page pauses
        View heat = detail.findViewById(R.id.heat_bar);
        // An up at x 2 and half the bar's height lands on the like circle and adds a like; the
        // pause then sends it, and the served count for game 11 becomes 22.
        heat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, heat.getResources()
                .getDimensionPixelOffset(R.dimen.heat_bar_bar_total_height) / 2f, 0));
        c.pause();
        PlatformApi.idleUntil(() -> app.getGameDataHelper().getGameInfo("11").getThumb_up() == 22);
        // the served count, fetched again over a local one
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Games.class).equalTo("id", "11").findFirst().setThumb_up(0);
        realm.commitTransaction();
        realm.close();
        // fetchData is called directly, with no network event or new splash run, and the wait ends
        // only once the served 22 is stored again.
        app.getGameDataHelper().fetchData();
        PlatformApi.idleUntil(() -> app.getGameDataHelper().getGameInfo("11").getThumb_up() == 22);
    }

    @Test
    public void detailOffersToInstallADownloadedThirdPartyGameThatIsNotInstalled() throws Exception {
        ActivityController<MainActivity> home = start();
        home.get().findViewById(R.id.recommand_wrap).performClick();
        home.pause();
        ActivityController<GameItemActivity> c = Robolectric.buildActivity(GameItemActivity.class, started()).setup();
        final GameDownloadBtn install = (GameDownloadBtn) c.get().findViewById(R.id.item_install);
        install.performClick();
        // Only the percent is awaited, and no installer intent is consumed, so the detail page
        // stays the activity under test.
        PlatformApi.idleUntil(() -> install.getPercent() == 100);
        // the finished download is still marked as running when the user comes back from the installer
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Games.class).equalTo("id", "11").findFirst().getManage().setIs_downloading(true);
        realm.commitTransaction();
        realm.close();
        // After the pause and resume the button shows install even though the manage record still
        // says downloading.
        c.pause().resume();
        assertEquals(GameDownloadBtn.STATUS_INSTALL, install.getCurrentStatus());
    }

    @Test
    public void detailOfAnUnknownGameIgnoresAnotherGamesReset() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        start();
        // A detail intent for game 999, which the catalogue does not serve, followed by a reset
        // event for game 1 that reaches the open detail page.
        Intent unknown = new Intent(app, GameItemActivity.class)
                .putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_INFO)
                .putExtra(GameItemActivity.FRAG_INTENT_PARAM, "999");
        Robolectric.buildActivity(GameItemActivity.class, unknown).setup();
        app.getGameDataHelper().onGameReset("1");
        // the bus logs what a subscriber throws rather than crashing
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof NullPointerException));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadButtonMadeInCodeDrawsItsInstallLabel() {
        // A button built in code, with no XML attributes, still has to draw; native graphics mode
        // runs the real canvas code on a 140 by 40 bitmap, and the test passes if draw does not
        // throw.
        GameDownloadBtn button = new GameDownloadBtn(JHWApplication.getInstance());
        button.draw(new Canvas(Bitmap.createBitmap(140, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void heatBarCountsNoVoteForACancelledOrDraggedTouch() throws Exception {
        ActivityController<MainActivity> home = start();
        home.get().findViewById(R.id.recommand_wrap).performClick();
        home.pause();
        GameItemActivity detail = Robolectric.buildActivity(GameItemActivity.class, started()).setup().get();
        GameDetailHeatBar heat = (GameDetailHeatBar) detail.findViewById(R.id.heat_bar);
        // Half the bar's total height puts the touch on the circles' row; x 2 is the like circle
        // at the left edge and width minus 2 the dislike circle at the right edge.
        float y = heat.getResources().getDimensionPixelOffset(R.dimen.heat_bar_bar_total_height) / 2f;
        int likes = heat.getLikeNum();
        int dislikes = heat.getDisLikeNum();
        // a scrolling parent takes over a touch on the like circle
        heat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
        // The cancel after the down is what a scrolling parent sends when it takes the gesture.
        heat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 2, y, 0));
        // a press on the like circle slides across the bar and lifts on the dislike circle
        heat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
        heat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, heat.getWidth() / 2f, y, 0));
        heat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, heat.getWidth() - 2, y, 0));
        // Neither the cancelled nor the dragged touch changes the like or the dislike count.
        assertEquals(likes, heat.getLikeNum());
        assertEquals(dislikes, heat.getDisLikeNum());
    }

    @Test
    public void h5PopupOpensTheWebViewWhichLoadsFailsReloadsAndCloses() throws Exception {
        String link = server.baseUrl() + "/files/22";
        // A popup of type 2 with a link, so the click opens the web view on file 22.
        server.setOnlineConfig("popup_data_new", "{\"type\":2,\"gameId\":\"22\",\"linkUrl\":\"" + link + "\",\"picUrl\":\"\"}");
        ActivityController<MainActivity> home;
        try {
            home = start();
            login();
            home.pause().resume();
            PlatformApi.idleUntil(() -> home.get().getSupportFragmentManager().findFragmentByTag("popup-dialog") != null);
        } finally {
            server.setOnlineConfig("popup_data_new", "");
        }
        ((DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("popup-dialog"))
                .getDialog().findViewById(R.id.popup_pic).performClick();
        Intent open = started();
        assertEquals(link, open.getStringExtra(JWebViewActivity.ARGS_WEBVIEW_URL));
        home.pause();

        ActivityController<JWebViewActivity> c = Robolectric.buildActivity(JWebViewActivity.class, open).setup();
        JWebViewActivity web = c.get();
        WebView page = (WebView) web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(link, shadow.getLastLoadedUrl());
        // The shadow runs no page callbacks itself, so the test calls the web view client and the
        // chrome client directly to drive loading, progress and an error.
        shadow.getWebViewClient().onPageStarted(page, link, null);
        assertEquals(web.getString(R.string.webview_loading), ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
        shadow.getWebChromeClient().onProgressChanged(page, 50);
        assertEquals(50, ((ProgressBar) web.findViewById(R.id.progress_bar)).getProgress());
        // Error code -2 with the description offline shows the error view; the reload button then
        // calls WebView.reload once.
        shadow.getWebViewClient().onReceivedError(page, -2, "offline", link);
        assertEquals(View.VISIBLE, web.findViewById(R.id.error_description).getVisibility());
        web.findViewById(R.id.reload_button).performClick();
        idle();
        assertEquals(1, shadow.getReloadInvocations());
        // leaving the screen for a while keeps the running game as it is
        c.pause().resume();
        // The count stays at 1 across the pause and resume, so resuming does not reload the page.
        assertEquals(1, shadow.getReloadInvocations());

        ((ViewGroup) web.findViewById(R.id.menu_btn)).getChildAt(0).performClick();
        // The menu button is a container whose first child takes the click; a looper turn then
        // lets the drop menu show.
        idle();
        ListView menu = (ListView) web.findViewById(R.id.webview_dropmenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Item 1 of the drop menu opens the same link in an external browser with ACTION_VIEW.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
        ((ViewGroup) web.findViewById(R.id.back_icon)).getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void liveSdkPaymentReachesThePayScreenAndHearsTheCancel() throws Exception {
        JHWApplication app = JHWApplication.getInstance();
        MainActivity main = start().get();
        // the SDK keeps the set-up of the process's first application: this one's pay centre takes over
        Field callback = JHWApplication.class.getDeclaredField("liveCallback");
        // liveCallback is private on JHWApplication, so it is read by reflection and set on the
        // SDK's config.
        callback.setAccessible(true);
        MiroRoTVLib.instance().mConfigParam.mConfigCallback = (CSConfigCallback) callback.get(app);

        // Calling the SDK's JavaScript interface directly takes the place of an SDK page asking to
        // pay; the amount string "6" arrives as the int extra 6.
        new JSInterface(main, null).pay("order-7", "6");
        Intent pay = started();
        assertEquals(MiroroPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(6, pay.getIntExtra(PayCenterManager.PAY_EXTRA_AMOUNT, 0));
        MiroroPayActivity screen = Robolectric.buildActivity(MiroroPayActivity.class, pay).setup().get();
        // After one looper turn the pay screen has finished, and the latest toast is the SDK's
        // pay-cancel text.
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(main.getString(R.string.cstv_pay_cancel), ShadowToast.getTextOfLatestToast());
    }
}

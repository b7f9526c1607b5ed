/*
 * Checks the entry flow: a push notification click, the splash hand-off to MainActivity, the
 * notice badge and dialog, the main buttons, the game list and the settings screen. Each test
 * starts a test server beforehand and stops it after. Screens that need server data first have
 * SplashRunnable run directly on the test thread, which in the notice test stores the published
 * notice locally. Started activities are checked through the shadow's queue, one entry taken per
 * click.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrevik.juhuiwan.b.NoticeDao;
import com.garrevik.juhuiwan.oldserver.OldServer;
import com.garrevik.juhuiwan.service.PushMessageReceiver;
import com.garrevik.juhuiwan.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PartyMainTest {
	private OldServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = new OldServer(0).start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the whole intent, unlike PartyFoolTest.next, so callers can also read its action and
	 * data.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Builds the activity through setup and drains the main looper once, so work posted during
		// creation has run.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void pushOpensMainAndSplashMovesOn() {
		// The action is that of a notification click; the receiver is expected to start
		// MainActivity from the application context.
		new PushMessageReceiver().onReceive(app,
				new Intent("com.baidu.android.pushservice.action.notification.CLICK"));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing 1600 ms of looper time lets the splash delay pass and move on to MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void mainShowsNoticeBadgeAndOpensItsScreens() throws Exception {
		// the splash's fetch stores the server's notices; a new one is shown once, automatically
		server.publishNotice(7, "周末聚会活动");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		// Runs the splash's work synchronously, so the one published notice, id 7, is in NoticeDao
		// before MainActivity is built.
		new SplashRunnable(splash).run();
		assertEquals(1, NoticeDao.getAll(app).size());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gaining window focus shows the new notice; afterwards the auto-show flag is cleared so
		// it is not shown again.
		main.onWindowFocusChanged(true);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertEquals("周末聚会活动", ((TextView) notice.findViewById(R.id.dialog_message)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.badge_has_notice).getVisibility());
		assertTrue(!new Settings(app).shouldAutoShowNotice());

		// buttons and targets are parallel arrays: the button at index i must start the class
		// named at index i.
		int[] buttons = { R.id.main_enter_game, R.id.btn_gift, R.id.game_setting_btn, R.id.btn_user_center };
		String[] targets = { "GameListActivity", "YearLotteryActivity", "GameSettingActivity", "UserInfoActivity" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals("com.garrevik.juhuiwan." + targets[i], next(main).getComponent().getClassName());
		}
	}

	@Test
	public void gameListOpensEachGame() {
		org.robolectric.android.controller.ActivityController<GameListActivity> controller = Robolectric
				.buildActivity(GameListActivity.class).setup();
		GameListActivity list = controller.get();
		int[] entries = { R.id.entry_spy, R.id.entry_fool, R.id.entry_huopin, R.id.entry_punish };
		String[] targets = { "SpyActivity", "FoolGuideActivity", "HuoPinActivity", "PunishActivity" };
		for (int i = 0; i < entries.length; i++) {
			list.findViewById(entries[i]).performClick();
			// Each click is given 500 ms of looper time before the start is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals("com.garrevik.juhuiwan." + targets[i], next(list).getComponent().getClassName());
			// Pausing and resuming puts the list screen through resume again before the next entry
			// is tried.
			controller.pause().resume();
		}
		// with a fool record the record screen opens instead
		new Settings(app).setTypeOneCount(3);
		list.findViewById(R.id.entry_fool).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(FoolActivity.class.getName(), next(list).getComponent().getClassName());
		list.findViewById(R.id.btn_setting).performClick();
		assertEquals(GameSettingActivity.class.getName(), next(list).getComponent().getClassName());
	}

	@Test
	public void gameSettingTogglesAndSharesTheLink() throws Exception {
		new SplashRunnable(Robolectric.buildActivity(SplashActivity.class).create().get()).run();
		GameSettingActivity setting = Robolectric.buildActivity(GameSettingActivity.class).setup().get();
		// One click each turns push and the floating window off, as the Settings checks after them
		// show.
		setting.findViewById(R.id.btn_push_setting).performClick();
		setting.findViewById(R.id.btn_float_window_setting).performClick();
		assertTrue(!new Settings(app).isPushEnabled());
		assertTrue(!new Settings(app).isFloatWindowEnabled());
		setting.findViewById(R.id.btn_share).performClick();
		Intent share = next(setting);
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		// The share link points at the test server's /share path.
		assertEquals(server.baseUrl() + "/share", share.getDataString());
		setting.findViewById(R.id.btn_feedback).performClick();
		setting.findViewById(R.id.iv_game_list).performClick();
		// The version label is expected to start with v.
		assertTrue(((TextView) setting.findViewById(R.id.tv_version)).getText().toString().startsWith("v"));
	}
}

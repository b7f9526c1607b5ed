/*
 * Robolectric tests of the interstitial ad screen against a local AdServer that records each
 * request it gets. Each test shows an ad through InterstitialAdActivity.show2 from a host activity
 * and builds the activity that call started. It then checks the listener events, the report
 * requests, the DownloadManager requests, the confirm card and the end of the screen's Volley
 * threads. Requests arrive on other threads, so awaitRequest polls the server's log while running
 * the main looper. setUp gives each test a new server and host, and tearDown stops the server.
 */
package com.brarofen.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.log.LogHelper;
import com.brarofen.ads.sdk.utils.ResUtils;
import com.brarofen.ads.server.AdServer;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
	private AdServer server;
	private Activity host;
	/**
	 * Collects listener callbacks in order, for example "present;dismiss;".
	 */
	private final StringBuilder events = new StringBuilder();

	@Before
	public void setUp() throws Exception {
		server = new AdServer();
		server.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls every 5 ms for up to 10 s. Idling the main looper each round delivers responses posted
	 * to the main thread, which can trigger the next request. On timeout it fails and lists every
	 * request seen.
	 */
	private void awaitRequest(String part) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			for (String request : server.requests()) {
				if (request.contains(part)) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("no request with " + part + " in " + server.requests());
			}
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * show2 only starts an intent on the host. The returned controller is not yet created, so each
	 * test picks the lifecycle steps.
	 */
	private ActivityController<InterstitialAdActivity> show(AppInfo ad) {
		InterstitialAdActivity.show2(host, "splash", ad, new AdListener() {
			public void onAdPresent() {
				events.append("present;");
			}

			public void onAdDismiss() {
				events.append("dismiss;");
			}
		});
		// getNextStartedActivity takes the intent off the host's queue, so each show consumes
		// exactly one start.
		return Robolectric.buildActivity(InterstitialAdActivity.class, shadowOf(host).getNextStartedActivity());
	}

	private DownloadManager downloads() {
		return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Test
	public void interstitialShowsTheAdLogsItAndDownloads() throws Exception {
		AppInfo ad = server.ad("消消乐", "com.example.match", "三消游戏");
		ActivityController<InterstitialAdActivity> controller = show(ad);
		InterstitialAdActivity activity = controller.setup().get();
		// The present event has already fired by the time setup returns.
		assertEquals("present;", events.toString());
		assertEquals("消消乐", ((TextView) activity.findViewById(ResUtils.getId("app_widget_title"))).getText());
		awaitRequest("status=succeedInShow");
		awaitRequest("/log?id=1&type=interstitial_fullscreen&action=impression");

		Button install = activity.installButton;
		install.performClick();
		assertEquals("下载中", install.getText().toString());
		// The first tap enqueues exactly one download, and the label changes at once.
		assertEquals(1, shadowOf(downloads()).getRequestCount());
		awaitRequest("action=download");
		// A second tap while downloading starts nothing more.
		install.performClick();
		assertEquals(1, shadowOf(downloads()).getRequestCount());

		activity.findViewById(ResUtils.getId("app_widget_close_button")).performClick();
		assertTrue(activity.isFinishing());
		// The dismiss event is checked only after destroy, so the test does not depend on which
		// earlier lifecycle step sends it.
		controller.pause().stop().destroy();
		assertEquals("present;dismiss;", events.toString());
		awaitRequest("action=close");
	}

	/**
	 * Counts live Volley dispatcher threads in the whole JVM. Tests compare against a baseline
	 * instead of expecting zero.
	 */
	private static int volleyThreads() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof NetworkDispatcher || t instanceof CacheDispatcher) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void closedInterstitialStopsItsRequestThreads() throws Exception {
		// the log queue of earlier ads is already running
		LogHelper.init(host);
		// The baseline is taken after LogHelper's queue has started, so any rise comes from the ad
		// screen alone.
		int before = volleyThreads();
		ActivityController<InterstitialAdActivity> controller = show(server.ad("消消乐", "com.example.match", "三消游戏")).setup();
		assertTrue(volleyThreads() > before);
		controller.pause().stop().destroy();
		long end = System.currentTimeMillis() + 10000;
		// The dispatcher threads end on their own after destroy, so the count is polled for up to
		// 10 s.
		while (volleyThreads() > before && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertEquals(before, volleyThreads());
	}

	@Test
	public void confirmCardDownloadsOrOpensAnInstalledApp() throws Exception {
		AppInfo ad = server.ad("跑酷", "com.example.run", "<p>跑酷游戏</p>");
		InterstitialAdActivity activity = show(ad).setup().get();
		// Tapping the content opens the confirm card through an intent with its own action,
		// checked below.
		activity.findViewById(ResUtils.getId("wdj_app_widget_content_view")).performClick();
		Intent confirm = shadowOf(activity).getNextStartedActivity();
		assertEquals("show_ad_widget_to_confirm", confirm.getAction());

		AppWidgetContainerActivity card = Robolectric.buildActivity(AppWidgetContainerActivity.class, confirm)
				.setup().get();
		assertEquals("下载「跑酷」", ((TextView) card.findViewById(ResUtils.getId("wdj_ad_widget_title"))).getText());
		// Creating the card alone sends a click report and an impression for the confirm dialog.
		awaitRequest("/click?id=1&ad_format=confirm");
		awaitRequest("/log?id=1&type=confirmDialog&action=impression");
		card.findViewById(ResUtils.getId("wdj_ad_widget_download")).performClick();
		// The download button closes the card and enqueues one download.
		assertTrue(card.isFinishing());
		awaitRequest("action=downloadInConfirm");
		assertEquals(1, shadowOf(downloads()).getRequestCount());

		AppInfo installed = server.ad("已装", "com.example.installed", "x");
		// Registers the second ad's package as a launchable activity, so the card opens that app
		// instead of downloading it.
		shadowOf(host.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.installed", "Main"));
		shadowOf(host.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.installed", "Main"),
				new IntentFilter(Intent.ACTION_MAIN) {
					{
						addCategory(Intent.CATEGORY_LAUNCHER);
					}
				});
		AppWidgetContainerActivity card2 = Robolectric.buildActivity(AppWidgetContainerActivity.class,
				new Intent(confirm).putExtra("data_appInfo", installed)).setup().get();
		card2.findViewById(ResUtils.getId("wdj_ad_widget_download")).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.installed", opened.getComponent().getPackageName());
		// The count is still the one request from the first card, so opening the app enqueued
		// nothing.
		assertEquals(1, shadowOf(downloads()).getRequestCount());
	}

	@Test
	public void aFailedDownloadCanBeStartedAgain() throws Exception {
		AppInfo ad = server.ad("赛车", "com.example.race", "竞速游戏");
		InterstitialAdActivity activity = show(ad).setup().get();
		activity.installButton.performClick();
		Cursor cursor = downloads().query(new DownloadManager.Query());
		cursor.moveToFirst();
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		cursor.close();
		// Marks the earlier request as failed, so the next tap sees a failed download and not one
		// in progress.
		ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(downloads()).getRequest(id));
		request.setStatus(DownloadManager.STATUS_FAILED);

		activity.installButton.performClick();
		// A second request is enqueued and the button returns to its downloading label.
		assertEquals(2, shadowOf(downloads()).getRequestCount());
		assertEquals("下载中", activity.installButton.getText().toString());
	}
}

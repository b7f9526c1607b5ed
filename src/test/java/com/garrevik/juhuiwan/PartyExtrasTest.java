/*
 * Covers side screens of the party games: the punishment wheels, daily tasks, the food coupon flow
 * and the anniversary lottery page. Each test starts a fresh test server beforehand and stops it
 * afterwards. Settings are written through the same application context the screens read. The
 * coupon tests store a prize detail in Settings before the coupon screen is created, and the
 * screen's fields must then show its values. The code confirmation talks to the server and is
 * awaited with PartyFoolTest's polling helper.
 */
package com.garrevik.juhuiwan;

import static com.garrevik.juhuiwan.PartyFoolTest.await;
import static com.garrevik.juhuiwan.PartyFoolTest.idle;
import static com.garrevik.juhuiwan.PartyFoolTest.next;
import static com.garrevik.juhuiwan.PartyFoolTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrevik.juhuiwan.d.GameStats;
import com.garrevik.juhuiwan.oldserver.OldServer;
import com.garrevik.juhuiwan.scrollpicker.WheelView;
import com.garrevik.juhuiwan.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PartyExtrasTest {
	/**
	 * Recreated for every test by setUp and stopped by tearDown.
	 */
	private OldServer server;
	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		server = new OldServer(0).start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void punishWheelsSpinToTheDrawnPairAndShowTheRule() {
		PunishActivity punish = Robolectric.buildActivity(PunishActivity.class).setup().get();
		idle(0);
		// no ad network: the day's ads are marked inactive
		assertEquals(punish.getString(R.string.ad_vtime_not_active), ShadowToast.getTextOfLatestToast());
		punish.findViewById(R.id.toggle_spin).performClick();
		assertTrue(!punish.spinToggle.isEnabled());
		// Right after the spin starts, both wheels are expected at item 50 and the toggle stays
		// disabled until the spin ends.
		assertEquals(50, ((WheelView) punish.findViewById(R.id.wheel_state)).getCurrentItem());
		assertEquals(50, ((WheelView) punish.findViewById(R.id.wheel_action)).getCurrentItem());
		// Advancing the looper clock by 2 seconds lets the spin finish; the toggle is enabled
		// again and one spin is counted for today.
		idle(2000);
		assertTrue(punish.spinToggle.isEnabled());
		assertEquals(1, GameStats.getDailyCount(punish, GameStats.PUNISH_SPIN));

		punish.findViewById(R.id.iv_action_rule_ask).performClick();
		View rule = punish.findViewById(R.id.layout_action_rule);
		assertEquals(View.VISIBLE, rule.getVisibility());
		// A synthetic ACTION_DOWN at (0, 0) is passed straight to onTouch; a down event on the
		// rule panel hides it.
		punish.onTouch(rule, MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, rule.getVisibility());
	}

	@Test
	public void dayTasksShowTodaysProgress() throws Exception {
		// Recording a spin before the screen opens makes the second task row show the done icon
		// while the first stays open.
		GameStats.onPunishSpin(RuntimeEnvironment.getApplication());
		DayTaskActivity tasks = Robolectric.buildActivity(DayTaskActivity.class).setup().get();
		final ListView list = (ListView) tasks.findViewById(R.id.dailytask_task_list);
		// The list fills asynchronously, so the test waits for an adapter and four attached rows
		// before reading their icons.
		await(() -> list.getAdapter() != null && list.getChildCount() == 4);
		int[] icons = new int[4];
		for (int i = 0; i < 4; i++) {
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.dailytask_item_state);
			// The check compares the resource id each state drawable was created from.
			icons[i] = shadowOf(icon.getDrawable()).getCreatedFromResId();
		}
		assertEquals(R.drawable.day_task_state_open, icons[0]);
		assertEquals(R.drawable.day_task_state_done, icons[1]);
		tasks.findViewById(R.id.dailytask_back_btn).performClick();
		assertTrue(tasks.isFinishing());
	}

	@Test
	public void couponIsConfirmedWithTheSmsCode() throws Exception {
		// The prize detail is JSON whose result and detailVo fields are themselves JSON encoded as
		// strings, hence the double escaping; awardId 12 and couponName 八折券 must reappear on
		// screen.
		settings.setPrizeDetail("{\"result\":\"{\\\"code\\\":0}\",\"detailVo\":\"{\\\"content\\\":{\\\"awardId\\\":12,"
				+ "\\\"brandName\\\":\\\"小吃\\\",\\\"storeName\\\":\\\"一店\\\",\\\"couponName\\\":\\\"八折券\\\","
				+ "\\\"description\\\":\\\"满50可用\\\",\\\"distance\\\":3200,\\\"storeAddress\\\":\\\"中山路1号\\\"}}\"}");
		final MeiShiActivity coupon = Robolectric.buildActivity(MeiShiActivity.class).setup().get();
		idle(0);
		assertEquals("12", text(coupon, R.id.award_id));
		assertEquals("八折券", text(coupon, R.id.coupon_name));
		coupon.findViewById(R.id.to_phone_info).performClick();
		assertEquals(View.VISIBLE, coupon.findViewById(R.id.phone_info).getVisibility());
		((EditText) coupon.findViewById(R.id.phon_num)).setText("13800138000");
		coupon.findViewById(R.id.get_check).performClick();
		final String sent = coupon.getString(R.string.huopin_meishi_phone_delivered);
		await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

		((EditText) coupon.findViewById(R.id.phon_check)).setText("0000".equals(server.sentCode("13800138000")) ? "1111" : "0000");
		coupon.findViewById(R.id.sure).performClick();
		final String fail = coupon.getString(R.string.huopin_meishi_phone_check_fail);
		await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));

		((EditText) coupon.findViewById(R.id.phon_check)).setText(server.sentCode("13800138000"));
		coupon.findViewById(R.id.sure).performClick();
		await(() -> coupon.isFinishing());
		assertEquals(MainActivity.class.getName(), next(coupon));
		// the server time in seconds becomes a date of this year (no int overflow)
		assertTrue(settings.getExpireTime().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
	}

	@Test
	public void couponShowsTheStoreDistanceInKilometres() {
		settings.setPrizeDetail("{\"result\":\"{\\\"code\\\":0}\",\"detailVo\":\"{\\\"content\\\":{\\\"awardId\\\":12,\\\"brandName\\\":\\\"小吃\\\","
				+ "\\\"storeName\\\":\\\"一店\\\",\\\"couponName\\\":\\\"八折券\\\",\\\"description\\\":\\\"满50可用\\\",\\\"distance\\\":850,"
				+ "\\\"storeAddress\\\":\\\"中山路1号\\\"}}\"}");
		MeiShiActivity coupon = Robolectric.buildActivity(MeiShiActivity.class).setup().get();
		idle(0);
		// A distance of 850 is shown as 850 / 1000 = 0.85 km, followed on a new line by the (最近)
		// label.
		assertEquals("0.85km\n(最近)", text(coupon, R.id.distance));
	}

	@Test
	public void lotteryShowsTheAnniversaryPage() throws Exception {
		// The splash work runs directly on the test thread before the lottery screen is built, and
		// the page is then expected to load from the test server's /lottery path.
		new SplashRunnable(Robolectric.buildActivity(SplashActivity.class).create().get()).run();
		YearLotteryActivity lottery = Robolectric.buildActivity(YearLotteryActivity.class).setup().get();
		WebView web = (WebView) lottery.findViewById(R.id.web);
		assertEquals(server.baseUrl() + "/lottery", shadowOf(web).getLastLoadedUrl());
		// back and share show once the page has loaded
		assertEquals(View.GONE, lottery.findViewById(R.id.share).getVisibility());
		// Robolectric does not load pages, so the test calls the WebViewClient's onPageFinished
		// itself to reveal share and back.
		shadowOf(web).getWebViewClient().onPageFinished(web, server.baseUrl() + "/lottery");
		assertEquals(View.VISIBLE, lottery.findViewById(R.id.share).getVisibility());
		assertEquals(View.VISIBLE, lottery.findViewById(R.id.back).getVisibility());
		lottery.findViewById(R.id.share).performClick();
		// Share is expected to open a chooser, and back to finish the screen.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(lottery).getNextStartedActivity().getAction());
		lottery.findViewById(R.id.back).performClick();
		assertTrue(lottery.isFinishing());
	}
}

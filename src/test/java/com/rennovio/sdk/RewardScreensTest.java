/*
 * Runs the reward SDK's screens under Robolectric against the local reward server that
 * RewardServerRule starts before each test. Each test registers a user and builds activities
 * directly from the intents that earlier screens started. It then waits with
 * RewardServerRule.await for server-driven state on activity fields or in AppState. findText walks
 * the view tree to reach controls by their shown text. clickPositive confirms the latest dialog
 * and reports which activity, if any, was started.
 */
package com.rennovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {
	@Rule
	public RewardServerRule rule = new RewardServerRule();

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * TextView whose text equals the string; null means no match, so callers that use the result
	 * directly would fail with a NullPointerException.
	 */
	private static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void userCentreOpensMessagesThatAreReadAndDeleted() {
		rule.register();
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		findText(user.getWindow().getDecorView(), "我的消息").performClick();
		// MsgActivity is built from the intent UserActivity started, so any extras the user centre
		// sets reach it.
		final MsgActivity msg = Robolectric.buildActivity(MsgActivity.class,
				shadowOf(user).getNextStartedActivity()).setup().get();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return msg.messages != null;
			}
		});
		assertEquals(1, msg.messages.size());
		msg.listView.performItemClick(null, 0, 0);
		// Clicking the message marks it read, which shows up as its status turning "1" once the
		// server replies.
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(msg.messages.get(0).getString("status"));
			}
		});
		// A long press asks for confirmation; the positive button deletes the message and the list
		// becomes empty.
		msg.listView.getOnItemLongClickListener().onItemLongClick(msg.listView, null, 0, 0);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return msg.messages.isEmpty();
			}
		});
	}

	@Test
	public void validatePhoneCountsDownAndBindsWithTheSmsCode() {
		rule.register();
		final ValidatePhoneActivity activity = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
		activity.phoneInput.setText("13800138000");
		activity.sendCodeButton.performClick();
		// One second after sending, the button shows the 59-second countdown; the second click
		// falls inside that countdown, and the test then waits for the server to hold a code for
		// the number.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重发", activity.sendCodeButton.getText().toString());
		activity.sendCodeButton.performClick();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return rule.server.smsCode("13800138000") != null;
			}
		});
		activity.codeInput.setText(rule.server.smsCode("13800138000"));
		((View) findText(activity.getWindow().getDecorView(), "确定").getParent()).performClick();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		// Binding marks the user verified and credits 500 coins, and finishing resets the send
		// button's label.
		assertEquals("1", AppState.getInstance().userInfo.getString("isverified"));
		assertEquals("500", AppState.getInstance().userInfo.getString("vmoney"));
		assertEquals("获取验证码", activity.sendCodeButton.getText().toString());
	}

	@Test
	public void exchangeNeedsAPhoneAndEnoughCoinsAndUpdatesStock() throws Exception {
		// A prize costing 300 with stock 5; binding the phone below credits 500, so one exchange
		// leaves 200 and a second one is short.
		String prizeId = rule.server.addPrize("耳机", 300, 5, "<b>desc</b>", "rules");
		rule.register();
		Intent intent = new Intent().putExtra("prizeid", prizeId);
		ActivityController<PrizeDetailActivity> controller = Robolectric.buildActivity(PrizeDetailActivity.class, intent);
		final PrizeDetailActivity detail = controller.setup().get();
		RewardServerRule.await(new Callable<Boolean>() {
			public Boolean call() {
				return detail.prizeData != null;
			}
		});
		View exchange = findText(detail.getWindow().getDecorView(), "立即兑换");
		exchange.performClick();
		// Without a bound phone, confirming the dialog sends the user to ValidatePhoneActivity.
		assertEquals(ValidatePhoneActivity.class.getName(), clickPositive(detail));

		rule.bindPhone("13800138000");
		exchange.performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		// The exchange page's URL is followed through redirects, and the landing URL passed to
		// handleUrl is what applies the exchange to AppState.
		VTimeWebView.handleUrl(page.webView, finalUrl(web.getStringExtra("url")));
		assertEquals("200", AppState.getInstance().userInfo.getString("vmoney"));
		assertEquals(1, AppState.getInstance().wonPrizes.size());
		// Pausing and resuming reloads the prize, so its stock reads 4 instead of 5.
		controller.pause().resume();
		assertTrue(findText(detail.getWindow().getDecorView(), "剩余 4 件") != null);

		exchange.performClick();
		// With 200 coins left the second exchange starts no activity; the activity instead sets a
		// result whose page extra is 2.
		assertEquals(null, clickPositive(detail));
		assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("page", 0));
	}

	private static String clickPositive(PrizeDetailActivity detail) {
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted by the click run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(detail).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Reading the response code makes HttpURLConnection connect and follow redirects, after which
	 * getURL gives the address it ended on.
	 */
	static String finalUrl(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.getResponseCode();
		connection.disconnect();
		return connection.getURL().toString();
	}
}

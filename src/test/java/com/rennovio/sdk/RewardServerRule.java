/*
 * JUnit rule that gives each test a fresh reward server, a blank AppState, a host activity and the
 * SDK manager bound to that host. before() publishes the server address through the HttpClient
 * system property before the manager is created, and after() clears the property and stops the
 * server. register and bindPhone drive the SDK's own calls and block on await until AppState
 * reflects the answer.
 */
package com.rennovio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rennovio.server.RewardServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Starts the reward server replacement, points the SDK at it and registers a user. */
class RewardServerRule extends ExternalResource {
	RewardServer server;
	Activity host;
	VTimeSDKManager manager;

	@Override
	protected void before() throws Throwable {
		server = new RewardServer(CryptoUtils.encode("SIGN_KEY_PLACEHOLDER"));
		// Set before getIntence so that the manager's HTTP client reaches this server.
		System.setProperty(HttpClient.SERVER_PROPERTY, server.start());
		AppState.getInstance().clear();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		manager = VTimeSDKManager.getIntence(host);
	}

	@Override
	protected void after() {
		System.clearProperty(HttpClient.SERVER_PROPERTY);
		server.stop();
	}

	void register() {
		manager.register("demo-key", "demo-secret", false);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AppState.getInstance().userInfo != null;
			}
		});
	}

	/** Binds the phone through the server's SMS code, as ValidatePhoneActivity does. */
	void bindPhone(final String mobile) {
		final java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
		params.put("userid", AppState.getInstance().getUserId());
		params.put("mobile", mobile);
		// The first command makes the server hold an SMS code for the mobile; the second sends
		// that code back along with the same params.
		manager.httpClient.sendCommand("010103", params, null);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode(mobile) != null;
			}
		});
		params.put("vaildnum", server.smsCode(mobile));
		manager.httpClient.sendCommand("010104", params, new HttpClient.Callback() {
			public void onSuccess(JsonData data) {
				AppState.getInstance().userInfo = (JsonData) data.get("userinfo");
			}

			public void onFail(String msg) {
				fail(msg);
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(AppState.getInstance().userInfo.getString("isverified"));
			}
		});
	}

	/** Runs the main looper until the condition holds (server answers come from other threads). */
	static void await(Callable<Boolean> condition) {
		// Ten-second limit; each round sleeps 5 ms and then runs queued main-looper tasks, so
		// callbacks posted from network threads can change the condition. fail throws an
		// AssertionError, which is not an Exception and so passes the catch unchanged, while
		// exceptions from the condition are wrapped into one.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				Thread.sleep(5);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

/*
 * Shows the splash layout and prepares app-wide state: screen density, the toaster, the OpenUDID
 * sync and the balance id in Constants. It then starts SplashRunnable on a new thread when online,
 * logs any error from the channel lookup, and posts a message delayed by 1.5 s whose handling
 * opens the main screen. Last, it registers Umeng online config with OnlineConfigListener and
 * starts Baidu push.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.garrevik.juhuiwan.b.BalanceHelper;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.c.Toaster;
import com.garrevik.juhuiwan.d.Navigator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

public class SplashActivity extends BaseActivity {

	static Activity currentActivity;
	private ActivityMessageHandler splashHandler; // splash页等待1.5秒

	@Override
	public void onBackPressed() {
		// Back skips the wait and opens the main screen straight away.
		Navigator.openMain(currentActivity);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Reached through ActivityMessageHandler when the message posted in onCreate comes due.
		Navigator.openMain(currentActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.activity_splash;
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// Turns off logging in the Umeng common Log class for the whole process.
		Log.LOG = false;

		// Stored globally so other screens can turn dp values into pixels, as SpyActivity does for
		// its margins and text sizes.
		AppConfig.density = getResources().getDisplayMetrics().density;

		Toaster.init(currentActivity);

		org.openudid.OpenUDID_manager.sync(currentActivity);
		Constants.balanceId = BalanceHelper.getBalanceId(currentActivity);

		if (AppUtils.isOnline(currentActivity)) {
			// SplashRunnable is started only with a network connection, so offline launches go
			// straight on to the timed hand-off.
			new Thread(new SplashRunnable(this)).start();
		}

		try {

			String channel = AppUtils.getChannel(currentActivity);
			if (channel.equalsIgnoreCase("WanDouJia")) {
			} else if (channel.equalsIgnoreCase("EOE")) {
				
			} else if (channel.equalsIgnoreCase("Baidu")) {
				
			} else if (channel.equalsIgnoreCase("A360")) {
			} else if (channel.equalsIgnoreCase("SogouMarket")) {
			} else if (channel.equalsIgnoreCase("HiApk")) {
			}
		} catch (Exception e) {
			AppUtils.logError(currentActivity, AppUtils.getLogTag(), e);
		}

		splashHandler = new ActivityMessageHandler(this);
		// Message what 0 is posted 1500 ms ahead; handleMessage ignores its content and only
		// navigates.
		splashHandler.sendEmptyMessageDelayed(0, 1500);

		MobclickAgent.updateOnlineConfig(currentActivity);
		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(
				SplashActivity.this));
		PushManager.startWork(getApplicationContext(), 0, AppUtils.getMetaData(this, "api_key"));
	}
}

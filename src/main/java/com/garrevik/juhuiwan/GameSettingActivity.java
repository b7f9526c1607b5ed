/*
 * Settings screen that binds two toggles to stored preferences and hosts share, feedback, home and
 * app-list actions. onCreate loads the saved push and floating-window values into the toggles,
 * shows the version name, and adjusts the app-list button and ad container by distribution
 * channel. onClick writes a toggle's new state back through the inherited settings object each
 * time it is tapped. The app-list action chooses between an exchange view and UnionManager's list,
 * again by channel.
 */
package com.garrevik.juhuiwan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo360.union.sdk.UnionManager;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.d.Navigator;
import com.umeng.fb.FeedbackAgent;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

public class GameSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private UnionManager unionManager;
	private ToggleButton pushToggle, floatToggle;
	private RelativeLayout adContainer;
	private ImageView appListButton;

	@Override
	public void onBackPressed() {
		Navigator.goHome(hostActivity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_push_setting:
			// isChecked already reflects the state after the tap, so the stored value follows the
			// toggle.
			settings.setPushEnabled(pushToggle.isChecked());
			break;
		case R.id.btn_float_window_setting:
			// Turning the window on resets AppConfig.floatWindowHidden to false; turning it off
			// leaves that flag unchanged.
			if (floatToggle.isChecked()) {
				AppConfig.floatWindowHidden = false;
			}
			settings.setFloatWindowEnabled(floatToggle.isChecked());
			break;
		case R.id.btn_share:
			// Opens the share URL in whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(AppUtils.getShareUrl(this));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.btn_home:
			Navigator.goHome(hostActivity);
			break;
		case R.id.btn_feedback:
			FeedbackAgent fb = new FeedbackAgent(hostActivity);
			fb.startFeedbackActivity();
			break;
		case R.id.iv_game_list:
			String channel = AppUtils.getChannel(hostActivity);
			// For these channels an exchange view is added and the method returns before
			// UnionManager is reached. Calling equalsIgnoreCase on the literal also copes with a
			// null channel.
			if ("WanDouJia".equalsIgnoreCase(channel)
					|| "QQ".equalsIgnoreCase(channel)
					|| "SogouMarket".equalsIgnoreCase(channel)
					|| "A360".equalsIgnoreCase(channel) || "HiApk".equalsIgnoreCase(channel)) {
				ExchangeDataService exchangeDataService = new ExchangeDataService();
				ExchangeViewManager exchangeViewManager = new ExchangeViewManager(
						hostActivity, exchangeDataService);
				exchangeViewManager.addView(7, null, new Drawable[] {});
				return;
			}
			// A SecurityException from startAppList is caught and dropped, so the tap then has no
			// visible effect.
			try {
				UnionManager.startAppList();
			} catch (SecurityException e) {
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate; views are looked up only after that call.
		layoutResId = R.layout.activity_game_setting;
		super.onCreate(savedInstanceState);
		unionManager = UnionManager.getInstance(this);
		pushToggle = (ToggleButton) findViewById(R.id.btn_push_setting);
		pushToggle.setOnClickListener(this);
		// Each toggle starts from its stored value, so the screen shows the current preference.
		boolean enablePushNotification = settings.isPushEnabled();
		pushToggle.setChecked(enablePushNotification);
		floatToggle = (ToggleButton) findViewById(R.id.btn_float_window_setting);
		floatToggle.setOnClickListener(this);
		boolean showWindow = settings.isFloatWindowEnabled();
		floatToggle.setChecked(showWindow);
		adContainer = (RelativeLayout) findViewById(R.id.qihu_ad_container);
		ImageView btnHome = (ImageView) findViewById(R.id.btn_home);
		btnHome.setOnClickListener(this);

		ImageView btnShare = (ImageView) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);

		ImageView btnFeedback = (ImageView) findViewById(R.id.btn_feedback);
		btnFeedback.setOnClickListener(this);
		appListButton = (ImageView) findViewById(R.id.iv_game_list);
		appListButton.setOnClickListener(this);
		TextView versionTextView = (TextView) findViewById(R.id.tv_version);
		// Shows versionName with a "v" prefix; if the package lookup fails, the error is reported
		// and the text view keeps its layout text.
		try {
			versionTextView.setText("v"
					+ this.getPackageManager()
							.getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			AppUtils.reportError(hostActivity, AppUtils.getLogTag(), e);
		}
		String channel = AppUtils.getChannel(hostActivity);
		// Xiaomi, UC and JinLi get a disabled app-list button plus a tip, and UC, ChinaTelecom and
		// DuoKu lose the ad container below, so UC gets both changes.
		if (channel.equalsIgnoreCase("Xiaomi") || channel.equalsIgnoreCase("UC")
				|| channel.equalsIgnoreCase("JinLi")) {
			appListButton.setImageResource(R.drawable.top_button_bg1_disable);
			appListButton.setEnabled(false);
			TextView tv_max_version_tip = (TextView) findViewById(R.id.tv_max_version_tip);
			tv_max_version_tip.setVisibility(View.VISIBLE);
		}
		if (channel.equalsIgnoreCase("UC")
				|| channel.equalsIgnoreCase("ChinaTelecom")
				|| channel.equalsIgnoreCase("DuoKu")) {
			adContainer.setVisibility(View.GONE);
		}
	}
}

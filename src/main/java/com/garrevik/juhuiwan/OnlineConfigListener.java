package com.garrevik.juhuiwan;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

/**
 * Takes the online parameters of the splash screen's analytics update; the older screens read
 * none of them.
 */
class OnlineConfigListener implements UmengOnlineConfigureListener {
	private final SplashActivity activity;

	OnlineConfigListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataReceived(JSONObject data) {
	}
}

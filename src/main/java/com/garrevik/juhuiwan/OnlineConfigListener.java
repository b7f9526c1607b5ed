package com.garrevik.juhuiwan;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

/**
 * Takes the online parameters of the splash screen's analytics update and keeps the word
 * puzzle's "nearby" award settings; a parameter not sent keeps its stored value.
 */
class OnlineConfigListener implements UmengOnlineConfigureListener {
	private final SplashActivity activity;

	OnlineConfigListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataReceived(JSONObject data) {
		activity.settings.setNearbySwitch(data.optInt("nearby_switch", activity.settings.getNearbySwitch()));
		activity.settings.setNearbyMaxCount(data.optInt("nearby_max_count", activity.settings.getNearbyMaxCount()));
		activity.settings.setNearbyLevelInterval(data.optInt("nearby_level_interval",
				activity.settings.getNearbyLevelInterval()));
	}
}

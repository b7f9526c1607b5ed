/*
 * Records one named analytics event for each completed shake, with the main activity as context;
 * nothing else happens on the shake here.
 */
package com.garrevik.juhuiwan;

import android.hardware.SensorEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sensor.UMSensor;

/**
 * Counts a shake-to-share on the main screen.
 */
class ShakeListener implements UMSensor.OnSensorListener {
	private final MainActivity activity;

	ShakeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionComplete(SensorEvent event) {
		MobclickAgent.onEvent(activity, "shake_share");
	}
}

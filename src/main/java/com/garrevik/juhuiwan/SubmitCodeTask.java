/*
 * As a Runnable, posts the award id, phone and code to /coupon/check and reports back to the
 * activity's handler with message 4 or 5. Only a reply whose code is 0 counts as success, and it
 * also stores the reply's server time in the game settings.
 */
package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Sends the phone and SMS code to the older server: message 4 when the coupon is confirmed, 5 when
 * not.
 */
class SubmitCodeTask implements Runnable {
	private final MeiShiActivity activity;
	private final String awardId;
	private final String phone;
	private final String code;

	SubmitCodeTask(MeiShiActivity activity, String awardId, String phone, String code) {
		this.activity = activity;
		this.awardId = awardId;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void run() {
		// Failure is the default, so an exception anywhere in the try block still ends in message
		// 5.
		int what = 5;
		try {
			JSONObject body = new JSONObject().put("awardId", awardId).put("phone", phone).put("code", code);
			JSONObject answer = ServerClient.post("/coupon/check", body);
			// optInt with a default of -1 makes a reply with no code count as failure.
			if (answer.optInt("code", -1) == 0) {
				activity.gameSettings.setServerTime(answer.optInt("serverTime"));
				what = 4;
			}
		} catch (Exception e) {
			AppUtils.logError(activity, AppUtils.getLogTag(), e);
		}
		// This sits outside the try block, so exactly one message goes out whether or not the
		// request threw an Exception.
		activity.handler.sendEmptyMessage(what);
	}
}

package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Asks the older server to send the coupon's SMS code to the phone: message 2 when sent, 3 when
 * not.
 */
class CheckCodeTask implements Runnable {
	private final MeiShiActivity activity;
	private final String awardId;
	private final String phone;

	CheckCodeTask(MeiShiActivity activity, String awardId, String phone) {
		this.activity = activity;
		this.awardId = awardId;
		this.phone = phone;
	}

	@Override
	public void run() {
		int what = 3;
		try {
			JSONObject body = new JSONObject().put("awardId", awardId).put("phone", phone);
			if (ServerClient.post("/coupon/code", body).optInt("code", -1) == 0) {
				what = 2;
			}
		} catch (Exception e) {
			AppUtils.logError(activity, AppUtils.getLogTag(), e);
		}
		activity.handler.sendEmptyMessage(what);
	}
}

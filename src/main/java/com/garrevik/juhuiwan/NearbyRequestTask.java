package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Asks the server for a "nearby" award at the player's place: one comes as a coupon (9, the
 * coupon detail is kept), none shows the plain pass line (10).
 */
class NearbyRequestTask implements Runnable {
	private final HuoPinClassicalActivity activity;

	NearbyRequestTask(HuoPinClassicalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int msg = HuoPinBaseActivity.MSG_PASS_INFO;
		try {
			JSONObject reply = ServerClient.post("/huopin/nearby", new JSONObject()
					.put("latitude", activity.latitude).put("longitude", activity.longitude));
			JSONObject award = reply.optJSONObject("award");
			if (award != null) {
				activity.gameSettings.setPrizeDetail(award.toString());
				activity.gameSettings.setNearbyShownCount(activity.gameSettings.getNearbyShownCount() + 1);
				msg = HuoPinBaseActivity.MSG_SHOW_AWARD;
			}
		} catch (Exception e) {
			Logger.log("nearby request failed: " + e);
		}
		activity.handler.sendEmptyMessage(msg);
	}
}

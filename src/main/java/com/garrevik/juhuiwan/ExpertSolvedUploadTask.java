package com.garrevik.juhuiwan;

import android.app.Activity;

import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Sends the solution of another player's word. The first solver earns the expert coins
 * (MSG_ADD_COINS); a word someone solved first earns the late coins (MSG_PASS_SOLVED).
 */
class ExpertSolvedUploadTask implements Runnable {
	private final HuoPinExpertActivity screen;
	private final Activity activity;
	private final JSONObject solution;

	ExpertSolvedUploadTask(HuoPinExpertActivity screen, Activity activity, JSONObject solution) {
		this.screen = screen;
		this.activity = activity;
		this.solution = solution;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = ServerClient.post("/huopin/solve", solution);
			boolean first = reply.optBoolean("first");
			CoinHelper.addCoins(activity, first ? screen.gameSettings.getExpertCoins()
					: screen.gameSettings.getSolvedExpertCoins(), 3);
			screen.handler.sendEmptyMessage(first ? HuoPinBaseActivity.MSG_ADD_COINS : HuoPinBaseActivity.MSG_PASS_SOLVED);
		} catch (Exception e) {
			Logger.log("solution upload failed: " + e);
		}
	}
}

/*
 * Posts the request and, only on a reply with code 0, stores the server's request id with the
 * answer under this level. It then marks the level as requested and sends MSG_SHOW_HELP.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/** Posts a help request; once the server has it, the level remembers it and shows "helping" (8). */
class SeekHelpTask implements Runnable {
	private final HuoPinClassicalActivity screen;
	private final JSONObject request;
	private final Activity activity;
	private final int level;

	SeekHelpTask(HuoPinClassicalActivity screen, JSONObject request, Activity activity, int level) {
		this.screen = screen;
		this.request = request;
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = ServerClient.post("/huopin/seek", request);
			// A missing code reads as -1, so both a failed and an unanswered code end here
			// quietly, with nothing stored or shown.
			if (reply.optInt("code", -1) != 0)
				return;
			// getString throws if the request has no "answer"; that is caught below and only
			// logged.
			UgcDataSource.saveRequest(activity, level, reply.getInt("id"), request.getString("answer"));
			screen.gameSettings.setRequestLevel(level);
			screen.handler.sendEmptyMessage(HuoPinBaseActivity.MSG_SHOW_HELP);
		} catch (Exception e) {
			Logger.log("help request failed: " + e);
		}
	}
}

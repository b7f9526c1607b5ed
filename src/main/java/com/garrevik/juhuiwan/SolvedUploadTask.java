/*
 * Posts the solution once on a worker thread and ignores the reply. A failure is only logged, with
 * no retry and no message sent to the screen.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;

import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/** Tells the server that this player solved the word it asked help for. */
class SolvedUploadTask implements Runnable {
	private final HuoPinClassicalActivity screen;
	private final Activity activity;
	private final JSONObject solution;

	SolvedUploadTask(HuoPinClassicalActivity screen, Activity activity, JSONObject solution) {
		this.screen = screen;
		this.activity = activity;
		this.solution = solution;
	}

	@Override
	public void run() {
		try {
			ServerClient.post("/huopin/solve", solution);
		} catch (Exception e) {
			Logger.log("solution upload failed: " + e);
		}
	}
}

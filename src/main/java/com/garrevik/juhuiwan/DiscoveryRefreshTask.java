/*
 * Posts the page number saved in settings to /ugc/words, stores the reply JSON in settings as
 * text, and then sends message 2 so the screen redraws from what is stored.
 */
package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Fetches the discovery page the screen moved to and shows it.
 */
class DiscoveryRefreshTask implements Runnable {
	private final PunishUGCRankActivity activity;

	DiscoveryRefreshTask(PunishUGCRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject page = ServerClient.post("/ugc/words", new JSONObject().put("type", "discovery")
					.put("page", activity.settings.getDiscoveryPage()));
			activity.settings.setDiscoveryWordsJson(page.toString());
		} catch (Exception e) {
			AppUtils.reportError(activity, AppUtils.getLogTag(), e);
		}
		// Sent on failure too, so the list then redraws from the page stored before.
		activity.messageHandler.sendEmptyMessage(2);
	}
}

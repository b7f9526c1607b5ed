package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Fetches the rank and the newest discovery page from the older server into the cache (telling
 * when the rank changed), then fills both lists from it.
 */
class WordsLoadTask implements Runnable {
	private final PunishUGCRankActivity activity;
	private final String cachedRank;

	WordsLoadTask(PunishUGCRankActivity activity, String cachedRank) {
		this.activity = activity;
		this.cachedRank = cachedRank;
	}

	@Override
	public void run() {
		try {
			JSONObject rank = ServerClient.post("/ugc/words", new JSONObject().put("type", "rank"));
			JSONObject discovery = ServerClient.post("/ugc/words", new JSONObject().put("type", "discovery").put("page", 0));
			activity.settings.setRankWordsJson(rank.toString());
			activity.settings.setDiscoveryWordsJson(discovery.toString());
			activity.settings.setDiscoveryPage(discovery.optInt("page"));
			if (cachedRank.length() > 0 && !cachedRank.equals(rank.toString())) {
				activity.messageHandler.sendEmptyMessage(PunishUGCRankActivity.MSG_SHOW_UPDATE_TOAST);
			}
		} catch (Exception e) {
			AppUtils.reportError(activity, AppUtils.getLogTag(), e);
		}
		activity.loadAllData();
	}
}

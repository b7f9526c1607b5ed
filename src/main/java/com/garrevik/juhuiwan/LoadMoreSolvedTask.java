package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * Fetches the solved topics older than the given time into the list's new items (MSG_SOLVED_MORE).
 * Once a time has given nothing, asking again for the same time does nothing, so an empty
 * answer does not start load after load.
 */
class LoadMoreSolvedTask implements Runnable {
	private static String emptyAt;
	private final HuoPinUGCActivity activity;
	private final String date;

	LoadMoreSolvedTask(HuoPinUGCActivity activity, String date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void run() {
		synchronized (LoadMoreSolvedTask.class) {
			if (date.equals(emptyAt))
				return;
		}
		try {
			JSONArray page = ServerClient.get("/huopin/topics?type=1&before="
					+ URLEncoder.encode(date, "UTF-8")).getJSONArray("topics");
			for (int i = 0; i < page.length(); i++)
				UgcDataSource.saveTopic(activity, page.getJSONObject(i));
			activity.solvedNewItems = UgcDataSource.toTopics(page);
			synchronized (LoadMoreSolvedTask.class) {
				emptyAt = page.length() == 0 ? date : null;
			}
		} catch (Exception e) {
			Logger.log("more topics not loaded: " + e);
			activity.solvedNewItems = new java.util.ArrayList<com.garrevik.juhuiwan.object.UgcTopic>();
			synchronized (LoadMoreSolvedTask.class) {
				emptyAt = null;
			}
		}
		activity.uiHandler.sendEmptyMessage(HuoPinUGCActivity.MSG_SOLVED_MORE);
	}
}

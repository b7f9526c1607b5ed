package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.CollectStore;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Brings the player's contributions and their like counts from the older server; when others
 * collected one of them since the last look, the contribution award is announced (message 3).
 */
class MemberCenterClickListener implements Runnable {
	private final PunishUGCFavContriActivity activity;

	MemberCenterClickListener(PunishUGCFavContriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONArray words = ServerClient.post("/ugc/mine", new JSONObject().put("userId", Constants.userId))
					.getJSONArray("wordsList");
			int likes = 0;
			for (int i = 0; i < words.length(); i++) {
				JSONObject word = words.getJSONObject(i);
				likes += word.getInt("like_times");
				CollectStore.addWord(activity, word.getInt("id"), word.getString("word"), word.getInt("like_times"), 1, false);
			}
			android.content.SharedPreferences prefs = activity.getSharedPreferences("juhuiwan_ugc", 0);
			if (likes > prefs.getInt("contribution_likes", 0)) {
				activity.messageHandler.sendEmptyMessage(3);
			}
			prefs.edit().putInt("contribution_likes", likes).commit();
		} catch (Exception e) {
			AppUtils.reportError(activity, AppUtils.getLogTag(), e);
		}
	}
}

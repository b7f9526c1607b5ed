package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.CollectStore;
import com.garrevik.juhuiwan.object.UgcItem;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Sends a collect (like) or its undoing to the older server; the stored word is marked synced
 * once the server took it.
 */
class RankLikeSyncTask implements Runnable {
	private final PunishUGCRankActivity activity;
	private final boolean unlike;
	private final UgcItem item;

	RankLikeSyncTask(PunishUGCRankActivity activity, boolean unlike, UgcItem item) {
		this.activity = activity;
		this.unlike = unlike;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			JSONObject answer = ServerClient.post("/ugc/like",
					new JSONObject().put("id", item.id).put("userId", Constants.userId).put("like", !unlike));
			if (answer.optInt("code", -1) == 0) {
				CollectStore.setSyncState(activity, item.id, 1);
			}
		} catch (Exception e) {
			AppUtils.reportError(activity, AppUtils.getLogTag(), e);
		}
	}
}

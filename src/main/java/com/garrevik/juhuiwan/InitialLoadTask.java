package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

/** Fetches the first page of both topic lists, keeps them, then fills the lists (MSG_INIT). */
class InitialLoadTask implements Runnable {
	private final HuoPinUGCActivity activity;

	InitialLoadTask(HuoPinUGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			for (int type = 0; type < 2; type++)
				UgcDataSource.saveTopics(activity, type, ServerClient.get("/huopin/topics?type=" + type)
						.getJSONArray("topics"));
		} catch (Exception e) {
			Logger.log("topics not loaded: " + e);
		}
		activity.uiHandler.sendEmptyMessage(HuoPinUGCActivity.MSG_INIT);
	}
}

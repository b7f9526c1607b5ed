/*
 * Fetches this user's help requests from the server and records, through UgcDataSource, the
 * solver's id and name for each request flagged solved.
 */
package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

/** Learns from the server which of this player's help requests someone has solved. */
class ChooseSyncTask implements Runnable {
	private final HuoPinChooseActivity activity;

	ChooseSyncTask(HuoPinChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONArray mine = ServerClient.get("/huopin/requests?seekerId=" + Constants.userId)
					.optJSONArray("requests");
			// A missing requests array ends the loop at once.
			for (int i = 0; mine != null && i < mine.length(); i++) {
				JSONObject r = mine.getJSONObject(i);
				// Only isSolved equal to 1 counts; a missing flag reads as 0 and is skipped.
				if (r.optInt("isSolved") == 1)
					UgcDataSource.markRequestSolved(activity, r.getInt("id"),
							r.optInt("solutionistId"), r.optString("solutionistName"));
			}
		} catch (Exception e) {
			// A network or JSON failure stops the remaining entries and is only logged; entries
			// already marked stay marked.
			Logger.log("huopin sync failed: " + e);
		}
	}
}

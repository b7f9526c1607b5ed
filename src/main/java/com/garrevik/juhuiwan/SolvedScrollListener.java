/*
 * A pull replaces the stored first page of solved topics on a worker thread. Reaching the end
 * pages by the last shown item's solve time through LoadMoreSolvedTask.
 */
package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;
import com.garrevik.juhuiwan.view.XListView;

/** The solved list: a pull fetches its first page again (6), the end of it the next page. */
class SolvedScrollListener implements XListView.IXListViewListener {
	private final HuoPinUGCActivity activity;

	SolvedScrollListener(HuoPinUGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UgcDataSource.saveTopics(activity, 1, ServerClient.get("/huopin/topics?type=1")
							.getJSONArray("topics"));
				} catch (Exception e) {
					Logger.log("topics not reloaded: " + e);
				}
				// Sent even after a failed fetch, so the list always hears that the refresh ended.
				activity.uiHandler.sendEmptyMessage(6);
			}
		}).start();
	}

	@Override
	public void onLoadMore() {
		// An empty list has no time to page from, so the new items are emptied and message 4
		// reports nothing more.
		if (activity.solvedItems.isEmpty()) {
			activity.solvedNewItems.clear();
			activity.uiHandler.sendEmptyMessage(4);
		} else {
			// The oldest shown item's solveTime is the cursor: the next page is topics solved
			// before it.
			new Thread(new LoadMoreSolvedTask(activity,
					activity.solvedItems.get(activity.solvedItems.size() - 1).solveTime)).start();
		}
	}
}

/*
 * Handles pull-to-refresh and load-more for the unsolved list. A refresh fetches the type 0 topics
 * on a new thread and saves them through UgcDataSource. Load-more starts LoadMoreUnsolvedTask from
 * the createTime of the last item. If the list is empty, it instead clears the new items and sends
 * message 2 at once.
 */
package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.util.ServerClient;
import com.garrevik.juhuiwan.view.XListView;

/** The unsolved list: a pull fetches its first page again (1), the end of it the next page. */
class UnsolvedScrollListener implements XListView.IXListViewListener {
	private final HuoPinUGCActivity activity;

	UnsolvedScrollListener(HuoPinUGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UgcDataSource.saveTopics(activity, 0, ServerClient.get("/huopin/topics?type=0")
							.getJSONArray("topics"));
				} catch (Exception e) {
					Logger.log("topics not reloaded: " + e);
				}
				// This is after the try block, so message 1 is sent even when the fetch or the
				// save fails.
				activity.uiHandler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	public void onLoadMore() {
		// With no last item there is no createTime to page from.
		if (activity.unsolvedItems.isEmpty()) {
			activity.unsolvedNewItems.clear();
			activity.uiHandler.sendEmptyMessage(2);
		} else {
			new Thread(new LoadMoreUnsolvedTask(activity,
					activity.unsolvedItems.get(activity.unsolvedItems.size() - 1).createTime)).start();
		}
	}
}

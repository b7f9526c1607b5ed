package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.view.XListView;

/**
 * The discovery list pages only through its refresh button, so its pull gestures are off; a
 * pull that still arrives re-reads the current page.
 */
class DiscoveryLoadMoreListener implements XListView.IXListViewListener {
	private final PunishUGCRankActivity activity;

	DiscoveryLoadMoreListener(PunishUGCRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new Thread(new DiscoveryRefreshTask(activity)).start();
	}

	@Override
	public void onLoadMore() {
		activity.messageHandler.sendEmptyMessage(2);
	}
}

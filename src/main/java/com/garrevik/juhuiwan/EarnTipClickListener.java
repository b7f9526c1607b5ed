package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.view.XListView;

/**
 * The contributions list's "more": loads the next page of contributions.
 */
class EarnTipClickListener implements XListView.IXListViewListener {
	private final PunishUGCFavContriActivity activity;

	EarnTipClickListener(PunishUGCFavContriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.new ContriRefreshTask(1).execute();
	}
}

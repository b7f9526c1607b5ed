package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.view.XListView;

/**
 * The favourites list's "more": loads the next page of favourites.
 */
class PhoneBindClickListener implements XListView.IXListViewListener {
	private final PunishUGCFavContriActivity activity;

	PhoneBindClickListener(PunishUGCFavContriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.new FavRefreshTask(1).execute();
	}
}

package com.garrevik.juhuiwan;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads the next page of own words when the list is scrolled to its end and the last page was
 * full.
 */
class ScrollListener implements AbsListView.OnScrollListener {
	private static final int PAGE_SIZE = 10;
	private final SpyMyWordsActivity activity;

	ScrollListener(SpyMyWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.lastCount == PAGE_SIZE && activity.pageNumber <= activity.currentPage + 1) {
			activity.pageNumber = activity.currentPage + 2;
			activity.lastCount = 0;
			activity.progressBar.setVisibility(View.VISIBLE);
			new LoadThread(activity, activity.currentPage + 1).start();
		}
	}
}

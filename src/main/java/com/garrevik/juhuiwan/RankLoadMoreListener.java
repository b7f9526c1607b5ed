package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.view.XListView;

/**
 * The rank list's pull reloads it from the server; "more" shows the next page.
 */
class RankLoadMoreListener implements XListView.IXListViewListener {
	private final PunishUGCRankActivity activity;

	RankLoadMoreListener(PunishUGCRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new Thread(new WordsLoadTask(activity, activity.settings.getRankWordsJson())).start();
	}

	@Override
	public void onLoadMore() {
		activity.messageHandler.sendEmptyMessage(PunishUGCRankActivity.MSG_SHOW_RANK);
	}
}

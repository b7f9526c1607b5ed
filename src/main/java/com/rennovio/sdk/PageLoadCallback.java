package com.rennovio.sdk;

/** Shows the page's title and lets the index refresh after a V-coin change. */
final class PageLoadCallback implements VTimeWebView.PageCallback {
	private final WebActivity activity;

	PageLoadCallback(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVmoneyUpdated() {
		Config.refreshPending = true;
	}

	@Override
	public void onPageMessage(String msg) {
		activity.titleText.setText(msg);
	}
}

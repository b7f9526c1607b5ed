package com.garrevik.juhuiwan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the anniversary page's links inside the screen's web view.
 */
class WebPageClient extends WebViewClient {
	private final YearLotteryActivity activity;

	WebPageClient(YearLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

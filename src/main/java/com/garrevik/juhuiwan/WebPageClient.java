package com.garrevik.juhuiwan;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the anniversary page's links inside the screen's web view, and shows the back and share
 * buttons once the page has loaded.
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

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.findViewById(R.id.back).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.share).setVisibility(View.VISIBLE);
	}
}

package com.rennovio.sdk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Lets the SDK read what the server's pages hand back through their paths. */
final class VTimeWebViewClient extends WebViewClient {
	private final VTimeWebView webView;

	VTimeWebViewClient(VTimeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		VTimeWebView.handleUrl(webView, url);
	}
}

/*
 * Forwards each page title the web view receives to its page callback, after the default handling.
 * When no callback is set, the title is dropped.
 */
package com.rennovio.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands each page's title to the page callback. */
final class VTimeWebChromeClient extends WebChromeClient {
	private final VTimeWebView webView;

	VTimeWebChromeClient(VTimeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (webView.callback != null) {
			webView.callback.onPageMessage(title);
		}
	}
}

/*
 * Page-load callbacks for start, progress, finish and failure; the container's implementation
 * drives its progress bar, title and error view.
 */
package com.garrevik.juhuiwan.jwebview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Some states for LxWebView.
 */
public interface WebViewStateListener {
	void onStartLoading(String url, Bitmap favicon);
	void onError(int errorCode, String description, String failingUrl);
	void onFinishLoaded(String loadedUrl);
	void onProgressChanged(WebView view, int progress);
}

package com.rennovio.sdk;

import android.app.Activity;
import android.view.View;

/** Back: the previous web page while there is one, else the screen closes. */
final class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity instanceof WebActivity && ((WebActivity) activity).webView.canGoBack()) {
			((WebActivity) activity).webView.goBack();
		} else {
			activity.finish();
		}
	}
}

/*
 * Reloads the web activity's current page when the refresh control is clicked.
 */
package com.rennovio.sdk;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private final WebActivity activity;

	RefreshClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.webView.reload();
	}
}

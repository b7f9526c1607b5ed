/*
 * Closes the screen that holds the title bar. When the bar's context is not an Activity, the click
 * does nothing.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
	private final TitleBar2 titleBar;

	TitleBackClickListener(TitleBar2 titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View view) {
		if (titleBar.getContext() instanceof Activity) {
			((Activity) titleBar.getContext()).finish();
		}
	}
}

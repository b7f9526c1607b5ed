/*
 * Starts the prize exchange from the detail screen, but only once prizeData is loaded; a click
 * before that does nothing.
 */
package com.rennovio.sdk;

import android.view.View;

final class ExchangeClickListener implements View.OnClickListener {
	private final PrizeDetailActivity activity;

	ExchangeClickListener(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.prizeData != null) {
			PrizeDetailActivity.startExchange(activity);
		}
	}
}

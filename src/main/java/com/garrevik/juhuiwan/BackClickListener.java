package com.garrevik.juhuiwan;

import android.view.View;

/** The word puzzle's back button: back to where the puzzle was entered from. */
class BackClickListener implements View.OnClickListener {
	private final HuoPinBaseActivity activity;

	BackClickListener(HuoPinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}

/*
 * Back button of the choose screen: finishing the activity returns to the screen beneath it.
 */
package com.garrevik.juhuiwan;

import android.view.View;

class ChooseBackClickListener implements View.OnClickListener {
	private final HuoPinChooseActivity activity;

	ChooseBackClickListener(HuoPinChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

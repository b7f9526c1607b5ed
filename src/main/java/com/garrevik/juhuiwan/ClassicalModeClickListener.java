/*
 * Click handler that starts HuoPinClassicalActivity from the choose screen, without finishing the
 * choose screen, so it stays beneath.
 */
package com.garrevik.juhuiwan;

import android.content.Intent;
import android.view.View;

/** Classical mode: the levels, one word after another. */
class ClassicalModeClickListener implements View.OnClickListener {
	private final HuoPinChooseActivity activity;

	ClassicalModeClickListener(HuoPinChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HuoPinClassicalActivity.class));
	}
}

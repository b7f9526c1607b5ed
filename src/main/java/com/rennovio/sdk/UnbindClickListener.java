/*
 * Starts the phone validation activity from the user activity with no extras. The phone-bind click
 * makes the same start.
 */
package com.rennovio.sdk;

import android.content.Intent;
import android.view.View;

/** Binds or changes the phone. */
final class UnbindClickListener implements View.OnClickListener {
	private final UserActivity activity;

	UnbindClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, ValidatePhoneActivity.class));
	}
}

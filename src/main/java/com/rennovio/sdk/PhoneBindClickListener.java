package com.rennovio.sdk;

import android.content.Intent;
import android.view.View;

/** The rank rises with a bound phone: opens the phone binding. */
final class PhoneBindClickListener implements View.OnClickListener {
	private final UserActivity activity;

	PhoneBindClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, ValidatePhoneActivity.class));
	}
}

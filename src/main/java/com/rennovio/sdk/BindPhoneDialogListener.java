/*
 * Dialog button handler that opens ValidatePhoneActivity on top of the given activity, whichever
 * button index it receives.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Opens the phone binding. */
final class BindPhoneDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	BindPhoneDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, ValidatePhoneActivity.class));
	}
}

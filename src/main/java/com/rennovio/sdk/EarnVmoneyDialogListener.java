package com.rennovio.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Back to the index on its page of ways to earn V-coins. */
final class EarnVmoneyDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	EarnVmoneyDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("page", 2));
		activity.finish();
	}
}

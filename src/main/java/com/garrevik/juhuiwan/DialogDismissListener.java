package com.garrevik.juhuiwan;

import android.content.DialogInterface;

/**
 * Refreshes the coin balance when the coin dialog closes.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final DayTaskActivity activity;

	DialogDismissListener(DayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.refreshBalance();
	}
}

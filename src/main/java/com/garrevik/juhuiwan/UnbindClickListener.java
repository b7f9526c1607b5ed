package com.garrevik.juhuiwan;

import android.content.DialogInterface;

/**
 * After the publish dialog closes, the contributions are read again.
 */
class UnbindClickListener implements DialogInterface.OnDismissListener {
	private final PunishUGCFavContriActivity activity;

	UnbindClickListener(PunishUGCFavContriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.allContris.clear();
		activity.new ContriLoadThread(0, 10).start();
	}
}

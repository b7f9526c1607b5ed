package com.garrevik.juhuiwan;

import android.content.DialogInterface;

/** The prize notice was read: the level's result follows. */
class ResultDismissListener implements DialogInterface.OnDismissListener {
	private final HuoPinActivity activity;

	ResultDismissListener(HuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.showLevelResult();
	}
}

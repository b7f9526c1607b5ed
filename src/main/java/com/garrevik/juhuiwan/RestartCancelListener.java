package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.d.Navigator;

/** The killer game's quit was confirmed: back to the killer setup. */
class RestartCancelListener implements DialogInterface.OnCancelListener {
	private final KillerGameActivity activity;

	RestartCancelListener(KillerGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Navigator.goTokiller(activity);
	}
}

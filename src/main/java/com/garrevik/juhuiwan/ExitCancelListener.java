/*
 * Leaves the fool game through Navigator.goBack when its dialog is cancelled.
 */
package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.d.Navigator;

/**
 * Confirming the exit question leaves the fool game.
 */
class ExitCancelListener implements DialogInterface.OnCancelListener {
	private final FoolPlayActivity activity;

	ExitCancelListener(FoolPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Reads no dialog state, so any cancel of this dialog leaves the game.
		Navigator.goBack(activity);
	}
}

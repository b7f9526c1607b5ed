/*
 * Resets both fool counts and the game mode to 0 in a fresh Settings, then refreshes the screen.
 */
package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.util.Settings;

/**
 * Confirming the "done" hint clears the fool records.
 */
class FoolCancelListener implements DialogInterface.OnCancelListener {
	private final FoolActivity activity;

	FoolCancelListener(FoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Settings settings = new Settings(activity);
		settings.setFirstCount(0);
		settings.setSecondCount(0);
		settings.setGameMode(0);
		// Runs after the writes so the screen shows the zeroed counts.
		activity.refreshCounts();
	}
}

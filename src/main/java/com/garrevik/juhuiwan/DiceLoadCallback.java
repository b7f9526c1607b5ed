package com.garrevik.juhuiwan;

import android.view.View;

/** The dice are loaded: the cup is shown, ready to be dragged. */
class DiceLoadCallback implements Runnable {
	private final WifiDicePlayActivity activity;

	DiceLoadCallback(WifiDicePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cupView.setVisibility(View.VISIBLE);
	}
}

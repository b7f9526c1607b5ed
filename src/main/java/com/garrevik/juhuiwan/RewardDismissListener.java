package com.garrevik.juhuiwan;

import android.content.DialogInterface;

/** The notice shown on a solved word was read: the level's result follows. */
class RewardDismissListener implements DialogInterface.OnDismissListener {
	private final HuoPinBaseActivity activity;

	RewardDismissListener(HuoPinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.goToNextStage();
	}
}

package com.garrevik.juhuiwan;

import android.view.View;

import com.garrevik.juhuiwan.util.AppUtils;

/**
 * The hint button: while no cooldown runs, one more letter of the answer is placed and the
 * cooldown starts; during the cooldown nothing happens (the button shows the time left).
 */
class HintClickListener implements View.OnClickListener {
	private final HuoPinClassicalActivity activity;

	HintClickListener(HuoPinClassicalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hintCooldownSeconds > 0)
			return;
		activity.hintCooldownSeconds = activity.gameSettings.getHintCooldownMax();
		activity.gameSettings.setHintCooldownEnd(AppUtils.currentTimeSeconds() + activity.hintCooldownSeconds);
		activity.startHintTimer();
		// The letter comes after the cooldown is saved: a letter that solves the level clears it
		// again in goToNextStage, so the next level starts with none.
		activity.showIntro();
		activity.fadeInWrapper();
	}
}

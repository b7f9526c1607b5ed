package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The wheel stops: its sound, the result, a bigger badge for the win, then the bottom panel.
 */
class SpinEndListener extends FoolAnimationListener {
	SpinEndListener(FoolPlayActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.playSound(activity.rollResult);
		activity.showHint();
		if (activity.rollResult == 5) {
			activity.scaleIn();
		}
		activity.nextRoundButton.setEnabled(true);
		activity.scheduleDelayed();
	}
}

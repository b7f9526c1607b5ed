package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The dealing is done: Next leads to the descriptions (step 4).
 */
class RedRoundSpinDelayedListener extends SpyGuideListener {
	RedRoundSpinDelayedListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.step = 4;
		activity.showNextButtons();
	}
}

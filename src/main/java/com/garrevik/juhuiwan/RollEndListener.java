package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The bonus roll stops: its sound and result.
 */
class RollEndListener extends FoolAnimationListener {
	RollEndListener(FoolPlayActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.playSound(activity.rollResult);
		activity.showHint();
	}
}

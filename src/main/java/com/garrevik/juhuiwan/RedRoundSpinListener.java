package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The mark has spun: the fourth card follows.
 */
class RedRoundSpinListener extends SpyGuideListener {
	RedRoundSpinListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideRoleFour();
	}
}

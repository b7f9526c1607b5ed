package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * Base of the spy guide's animation listeners: each moves the guide on when its animation ends.
 */
abstract class SpyGuideListener implements Animation.AnimationListener {
	final SpyGuideActivity activity;

	SpyGuideListener(SpyGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

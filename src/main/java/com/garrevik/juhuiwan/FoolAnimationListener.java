package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * Base of the fool game's animation listeners: they act when their animation ends.
 */
abstract class FoolAnimationListener implements Animation.AnimationListener {
	final FoolPlayActivity activity;

	FoolAnimationListener(FoolPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

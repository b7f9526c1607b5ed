package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The card's back half of the turn: the back, with the player's word, turns in.
 */
class FlipEndListener implements Animation.AnimationListener {
	private final SpyGameActivity activity;

	FlipEndListener(SpyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.showCardBack();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

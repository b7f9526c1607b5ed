package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The card's front half of the turn: no second tap meanwhile, and the front goes once edge-on.
 */
class FlipStartListener implements Animation.AnimationListener {
	private final SpyGameActivity activity;

	FlipStartListener(SpyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.clearFlipReady();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.hideCardFront();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * Shows the main screen's "enter game" button once the logo has faded.
 */
class AnimationEndListener implements Animation.AnimationListener {
	private final MainActivity activity;

	AnimationEndListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showEnterButton();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

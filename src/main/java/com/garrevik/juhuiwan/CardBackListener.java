package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The back half of the card turn ends: the show button may start the countdown.
 */
class CardBackListener extends FoolAnimationListener {
	CardBackListener(FoolPlayActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showButton.setEnabled(true);
	}
}

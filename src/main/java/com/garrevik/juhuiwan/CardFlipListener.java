package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The front half of the card turn ends: the card's back (with the word) shows.
 */
class CardFlipListener extends FoolAnimationListener {
	CardFlipListener(FoolPlayActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		FoolPlayActivity.showCardBack(activity);
	}
}

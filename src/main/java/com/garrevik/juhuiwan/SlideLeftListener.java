package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The time-up panel has slid out: the card is ready for the next word.
 */
class SlideLeftListener extends FoolAnimationListener {
	SlideLeftListener(FoolPlayActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		FoolPlayActivity.showCardFront(activity);
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The third category's words are up: on to the fourth.
 */
class WordThreeScaleListener extends SpyGuideListener {
	WordThreeScaleListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showImgFour();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The fourth category's words are up: on to the last.
 */
class WordFourScaleListener extends SpyGuideListener {
	WordFourScaleListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showImgFive();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The first category's words are up: on to the second.
 */
class WordOneScaleListener extends SpyGuideListener {
	WordOneScaleListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showImgTwo();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The second category's words are up: on to the third.
 */
class WordTwoScaleListener extends SpyGuideListener {
	WordTwoScaleListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showImgThree();
	}
}

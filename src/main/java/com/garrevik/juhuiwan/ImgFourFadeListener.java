package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The fourth category is shown: its words pop up.
 */
class ImgFourFadeListener extends SpyGuideListener {
	ImgFourFadeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.popWordFour();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The last category is shown: its words pop up.
 */
class ImgFiveFadeListener extends SpyGuideListener {
	ImgFiveFadeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.popWordFive();
	}
}

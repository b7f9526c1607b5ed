package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The third category is shown: its words pop up.
 */
class ImgThreeFadeListener extends SpyGuideListener {
	ImgThreeFadeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.popWordThree();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The first category is shown: its words pop up.
 */
class ImgOneFadeListener extends SpyGuideListener {
	ImgOneFadeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.popWordOne();
	}
}

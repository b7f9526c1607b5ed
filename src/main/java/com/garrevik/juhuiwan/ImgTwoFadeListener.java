package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The second category is shown: its words pop up.
 */
class ImgTwoFadeListener extends SpyGuideListener {
	ImgTwoFadeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.popWordTwo();
	}
}

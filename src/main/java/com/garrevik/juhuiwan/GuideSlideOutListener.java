package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The bar is gone: the categories appear one by one.
 */
class GuideSlideOutListener extends SpyGuideListener {
	GuideSlideOutListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showImgOne();
	}
}

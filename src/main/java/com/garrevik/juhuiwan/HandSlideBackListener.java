package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The hand is back: bar and hand slide out.
 */
class HandSlideBackListener extends SpyGuideListener {
	HandSlideBackListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideGuideOut();
	}
}

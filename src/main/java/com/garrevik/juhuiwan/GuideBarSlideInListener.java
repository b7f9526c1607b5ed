package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The game bar has slid in: the hand shows where to swipe.
 */
class GuideBarSlideInListener extends SpyGuideListener {
	GuideBarSlideInListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideHandIn();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The fourth card is dealt: the fifth follows.
 */
class RoleFourSlideListener extends SpyGuideListener {
	RoleFourSlideListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideRoleFive();
	}
}

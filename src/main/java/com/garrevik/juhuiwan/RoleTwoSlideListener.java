package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The second card is dealt: the third follows.
 */
class RoleTwoSlideListener extends SpyGuideListener {
	RoleTwoSlideListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideRoleThree();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The first card is dealt: the second follows.
 */
class RoleOneSlideListener extends SpyGuideListener {
	RoleOneSlideListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideRoleTwo();
	}
}

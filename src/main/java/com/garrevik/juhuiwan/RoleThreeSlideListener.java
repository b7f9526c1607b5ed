package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The third card is dealt: the spy's card is marked.
 */
class RoleThreeSlideListener extends SpyGuideListener {
	RoleThreeSlideListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.spinRedRound();
	}
}

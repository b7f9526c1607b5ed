package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The last card is dealt: the mark spins again.
 */
class RoleFiveSlideListener extends SpyGuideListener {
	RoleFiveSlideListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.spinRedRoundDelayed();
	}
}

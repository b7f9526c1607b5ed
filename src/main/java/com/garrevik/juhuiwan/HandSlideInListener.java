package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The hand has swiped: it goes back.
 */
class HandSlideInListener extends SpyGuideListener {
	HandSlideInListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideHandBack();
	}
}

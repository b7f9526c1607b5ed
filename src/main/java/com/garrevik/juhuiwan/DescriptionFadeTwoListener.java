package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The second player has described: the third follows.
 */
class DescriptionFadeTwoListener extends SpyGuideListener {
	DescriptionFadeTwoListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInDescriptionThree();
	}
}

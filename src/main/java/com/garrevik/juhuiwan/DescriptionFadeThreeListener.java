package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The third player has described: the fourth follows.
 */
class DescriptionFadeThreeListener extends SpyGuideListener {
	DescriptionFadeThreeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInDescriptionFour();
	}
}

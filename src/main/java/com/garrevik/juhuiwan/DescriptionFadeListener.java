package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The first player has described: the second follows.
 */
class DescriptionFadeListener extends SpyGuideListener {
	DescriptionFadeListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInDescriptionTwo();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The fourth player has described: the fifth follows.
 */
class DescriptionFadeFourListener extends SpyGuideListener {
	DescriptionFadeFourListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInDescriptionFive();
	}
}

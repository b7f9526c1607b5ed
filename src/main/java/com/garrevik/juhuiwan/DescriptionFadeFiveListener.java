package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * Everyone has described: Next leads to the vote (step 5).
 */
class DescriptionFadeFiveListener extends SpyGuideListener {
	DescriptionFadeFiveListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.step = 5;
		activity.showNextButtons();
	}
}

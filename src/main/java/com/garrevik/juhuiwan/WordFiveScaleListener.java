package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * All categories are shown: Next leads to the role cards (step 3).
 */
class WordFiveScaleListener extends SpyGuideListener {
	WordFiveScaleListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.step = 3;
		activity.showNextButtons();
	}
}

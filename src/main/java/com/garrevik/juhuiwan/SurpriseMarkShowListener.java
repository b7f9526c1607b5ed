package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The mark has blinked: the surprise words pop up and Next leads to the result.
 */
class SurpriseMarkShowListener extends SpyGuideListener {
	SurpriseMarkShowListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.popSurpriseWords();
		activity.showNextButtons();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The result is shown: Next leaves the guide (step 0).
 */
class ResultRoundSpinListener extends SpyGuideListener {
	ResultRoundSpinListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.step = 0;
		activity.showNextButtons();
	}
}

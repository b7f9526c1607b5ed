package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The last hand has voted: the surprise mark shows.
 */
class HandFiveSlideListener extends SpyGuideListener {
	HandFiveSlideListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showSurpriseMark();
	}
}

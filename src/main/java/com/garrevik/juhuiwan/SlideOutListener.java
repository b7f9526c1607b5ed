package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The bottom panel's long slide ends: it settles back.
 */
class SlideOutListener extends FoolAnimationListener {
	SlideOutListener(FoolPlayActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideBottomIn();
	}
}

package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The role card's front has turned away.
 */
class RoleFlipFrontListener extends SpyGuideListener {
	RoleFlipFrontListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.roleFront.setVisibility(android.view.View.INVISIBLE);
	}
}

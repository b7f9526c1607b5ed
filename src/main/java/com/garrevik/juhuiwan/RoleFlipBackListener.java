package com.garrevik.juhuiwan;

import android.view.animation.Animation;

/**
 * The role card's back (the word) is up: the players' cards are dealt out.
 */
class RoleFlipBackListener extends SpyGuideListener {
	RoleFlipBackListener(SpyGuideActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.roleBack.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInRoleCi();
		activity.slideRoleOne();
	}
}

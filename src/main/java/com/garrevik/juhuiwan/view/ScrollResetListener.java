package com.garrevik.juhuiwan.view;

import android.graphics.Rect;
import android.view.animation.Animation;

/** When the spring-back animation ends, the content is laid out again where it started. */
class ScrollResetListener implements Animation.AnimationListener {
	private final ElasticScrollView view;

	ScrollResetListener(ElasticScrollView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Rect r = view.originalRect;
		view.content.clearAnimation();
		view.content.layout(r.left, r.top, r.right, r.bottom);
		r.setEmpty();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

/*
 * Restores the spring-back: it clears the content's animation, lays the content out at
 * originalRect, and then empties the rect. It reads ElasticScrollView's fields directly.
 */
package com.garrevik.juhuiwan.view;

import android.view.animation.Animation;

/**
 * Puts the scroll view's content back where it was once the spring-back animation ends.
 */
class ScrollResetListener implements Animation.AnimationListener {
	private final ElasticScrollView scrollView;

	ScrollResetListener(ElasticScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		scrollView.content.clearAnimation();
		scrollView.content.layout(scrollView.originalRect.left, scrollView.originalRect.top,
				scrollView.originalRect.right, scrollView.originalRect.bottom);
		// setEmpty sets all four edges to 0.
		scrollView.originalRect.setEmpty();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

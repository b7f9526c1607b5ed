package com.garrevik.juhuiwan;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A fling over the spy category tabs snaps the row a whole page left or right.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final SpyActivity activity;

	GestureListener(SpyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int page = velocityX < 0 ? activity.findVisiblePage("right") : activity.findVisiblePage("left");
		if (velocityX > 0 && page > 0) {
			page--;
		}
		RelativeLayout target = (RelativeLayout) activity.pageLayouts.get(page);
		activity.scrollPosition = page;
		activity.scrollView.smoothScrollTo(target.getLeft(), 0);
		return true;
	}
}

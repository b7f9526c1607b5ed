/*
 * Two callbacks, one at the start and one at the end of wheel scrolling.
 */
package com.garrevik.juhuiwan.tiger;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelViewTiger wheel);

	void onScrollingFinished(WheelViewTiger wheel);
}

package com.garrevik.juhuiwan.tiger;

/** Moves the wheel as its scroller reports, and tells the wheel's listeners. */
class ScrollerListenerImpl implements WheelScroller.ScrollListener {
	private final WheelViewTiger wheel;

	ScrollerListenerImpl(WheelViewTiger wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onStarted() {
		wheel.scrolling = true;
		wheel.notifyScrollingStarted();
	}

	@Override
	public void onScroll(int distance) {
		wheel.doScroll(distance);
	}

	@Override
	public void onFinished() {
		if (wheel.scrolling) {
			wheel.notifyScrollingFinished();
			wheel.scrolling = false;
		}
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void onJustify() {
		// Ends centred on an item: what is left of a partial item is scrolled back.
		if (Math.abs(wheel.scrollOffset) > 1)
			wheel.scroller.scroll(wheel.scrollOffset, 0);
	}
}

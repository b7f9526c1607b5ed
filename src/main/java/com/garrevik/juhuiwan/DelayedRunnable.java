package com.garrevik.juhuiwan;

/**
 * A moment after the wheel stops the bottom panel slides in (message 1).
 */
class DelayedRunnable implements Runnable {
	private final FoolPlayActivity activity;

	DelayedRunnable(FoolPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timerHandler.sendEmptyMessage(1);
	}
}

package com.garrevik.juhuiwan;

/** A dice hotspot is in range: join it. */
class AutoConnectRunnable implements Runnable {
	private final WifiDiceActivity activity;

	AutoConnectRunnable(WifiDiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.new HotspotController().connectHotspot();
	}
}

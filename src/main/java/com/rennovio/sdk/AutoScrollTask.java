package com.rennovio.sdk;

import java.util.TimerTask;

/** Timer step of the gallery: hands the scroll to the main thread. */
final class AutoScrollTask extends TimerTask {
	private final ADGrally gallery;

	AutoScrollTask(ADGrally gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.handler.sendEmptyMessage(1);
	}
}

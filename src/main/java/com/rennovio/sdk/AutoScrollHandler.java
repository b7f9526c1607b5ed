/*
 * Runs gallery scrolls on the main thread: AutoScrollTask sends message 1 from its timer thread,
 * and this handler, bound to the main looper, calls scrollToNext; other message codes are ignored.
 */
package com.rennovio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Moves the gallery one step on each message 1. */
final class AutoScrollHandler extends Handler {
	private final ADGrally gallery;

	AutoScrollHandler(ADGrally gallery) {
		super(Looper.getMainLooper());
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			gallery.scrollToNext();
		}
	}
}

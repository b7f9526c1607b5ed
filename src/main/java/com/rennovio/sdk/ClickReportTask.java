/*
 * Sends a plain GET to a click tracking URL, rebased like other requests but unsigned; the answer
 * is dropped and a failure is only logged. The request runs on the calling thread, so it needs a
 * background thread.
 */
package com.rennovio.sdk;

import android.util.Log;

/** Reports one click by fetching its tracking URL. */
final class ClickReportTask implements Runnable {
	private final VTimeSDKManager manager;
	private final String url;

	ClickReportTask(VTimeSDKManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpClient.send(HttpClient.rebase(url), null);
		} catch (Exception e) {
			Log.w("VTimeSDK", "click report failed: " + url, e);
		}
	}
}

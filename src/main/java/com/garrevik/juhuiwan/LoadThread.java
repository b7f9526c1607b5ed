package com.garrevik.juhuiwan;

import android.os.Message;

/**
 * Loads one page of own words off the UI thread.
 */
class LoadThread extends Thread {
	private final SpyMyWordsActivity activity;
	private final int page;

	LoadThread(SpyMyWordsActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void run() {
		Message msg = activity.wordsHandler.obtainMessage(0, page, 0, SpyMyWordsActivity.loadWords(page));
		activity.wordsHandler.sendMessage(msg);
	}
}

package com.garrevik.juhuiwan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fits the passed word into its picture once the level-up page is laid out.
 */
class AddPageRunnable implements Runnable {
	private final FoolPlayActivity activity;
	private final TextView wordText;
	private final ImageView hintImage;

	AddPageRunnable(FoolPlayActivity activity, TextView wordText, ImageView hintImage) {
		this.activity = activity;
		this.wordText = wordText;
		this.hintImage = hintImage;
	}

	@Override
	public void run() {
		FoolPlayActivity.fitTextToWidth(wordText, hintImage.getWidth());
	}
}

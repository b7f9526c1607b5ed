/*
 * When the word dialog closes after a confirm, saves its spy and normal word with the current time
 * in seconds, then resets the list to page 1 and reloads it; a failed save only shows a toast.
 */
package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.b.GameData;
import com.garrevik.juhuiwan.view.WordDialog;

/**
 * Saves the pair entered in the word dialog and reloads the own words.
 */
class DismissListener implements DialogInterface.OnDismissListener {
	private final SpyMyWordsActivity activity;
	private final WordDialog dialog;

	DismissListener(SpyMyWordsActivity activity, WordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		if (!dialog.isConfirmed()) {
			return;
		}
		// Milliseconds are divided by 1000 and cast to int, e.g. 1234567 ms gives 1234.
		if (GameData.saveWord(activity, (int) (System.currentTimeMillis() / 1000), dialog.getSpyWord(),
				dialog.getNormalWord())) {
			activity.showToast(R.string.toast_word_add);
			activity.pageNumber = 1;
			new SpyMyWordsActivity.LoadThread(activity, 0).start();
		} else {
			activity.showToast(R.string.toast_word_add_failed);
		}
	}
}

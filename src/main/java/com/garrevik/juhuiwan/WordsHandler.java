package com.garrevik.juhuiwan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Adds a loaded page of own words (message obj, page in arg1) to the list on the UI thread.
 */
class WordsHandler extends Handler {
	private final SpyMyWordsActivity activity;

	WordsHandler(SpyMyWordsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List page = (List) msg.obj;
		if (msg.arg1 == 0) {
			activity.allWords.clear();
		}
		activity.loadedWords = page;
		activity.lastCount = page.size();
		activity.currentPage = msg.arg1;
		activity.allWords.addAll(page);
		activity.loadedCount = activity.allWords.size();
		if (activity.adapter == null) {
			activity.adapter = new WordsAdapter(activity);
			activity.wordList.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		activity.progressBar.setVisibility(View.GONE);
	}
}

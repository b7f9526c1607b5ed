/*
 * Lists the player's own words one page at a time, with each page fetched off the UI thread.
 * LoadThread gets a page from GameData and posts it to wordsHandler, which runs on the main
 * thread. ScrollListener starts the next load once the list's end is visible and the last page
 * came back full. The add button opens a WordDialog with a DismissListener, and exit goes through
 * Navigator.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.garrevik.juhuiwan.b.GameData;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.e.WordInfo;
import com.garrevik.juhuiwan.view.WordDialog;

import java.util.ArrayList;
import java.util.List;

public class SpyMyWordsActivity extends BaseActivity implements
		View.OnClickListener {
	static Activity currentActivity;

	WordInfo wordLoader;

	public WordsAdapter adapter;
	int totalPages;
	int offset = 0;
	int loadedCount;
	int pageSize;
	/**
	 * Guard against loading a page twice: ScrollListener sets it to currentPage + 2 when it starts
	 * a load.
	 */
	int pageNumber = 1;
	int lastCount;
	int currentPage;

	ListView wordList;
	List loadedWords;
	List allWords = new ArrayList();
	List selectedWords = new ArrayList();
	private ImageView addButton;
	private ImageView exitButton;
	ProgressBar progressBar;
	Handler wordsHandler = new WordsHandler(this);

	/**
	 * Uses the static currentActivity, so it must be set first; onCreate does this before starting
	 * the first LoadThread.
	 */
	static List loadWords(int page) {
		return GameData.getWords(currentActivity, page);
	}

	static void deleteWord(int index) {
		GameData.deleteWord(currentActivity, index);
	}

	@Override
	public void onBackPressed() {
		Navigator.back(currentActivity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_mywords_exit:
			Navigator.leaveMyWords(currentActivity);
			break;
		case R.id.btn_add:
			WordDialog dialog = new WordDialog(currentActivity);
			dialog.show();
			dialog.setOnDismissListener(new DismissListener(this, dialog));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentActivity = this;
		setContentView(R.layout.activity_spy_mywords);

		addButton = (ImageView) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		exitButton = (ImageView) findViewById(R.id.btn_mywords_exit);
		exitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_wordlist);
		wordList = (ListView) findViewById(R.id.wordlist);
		loadedWords = new ArrayList();
		// Pages are counted from 0 here, while pageNumber starts at 1.
		new LoadThread(this, 0).start();
		wordList.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Loads one page of own words off the UI thread.
	 */
	static class LoadThread extends Thread {
		private final SpyMyWordsActivity activity;
		private final int page;

		LoadThread(SpyMyWordsActivity activity, int page) {
			this.activity = activity;
			this.page = page;
		}

		@Override
		public void run() {
			// what is 0, arg1 is the page number and obj is the loaded list; the handler was built
			// on the main thread, so the list is handled there.
			Message msg = activity.wordsHandler.obtainMessage(0, page, 0, SpyMyWordsActivity.loadWords(page));
			activity.wordsHandler.sendMessage(msg);
		}
	}

	/**
	 * Loads the next page of own words when the list is scrolled to its end and the last page was
	 * full.
	 */
	static class ScrollListener implements AbsListView.OnScrollListener {
		/**
		 * A page with fewer entries than this counts as the last one, so no further load starts.
		 */
		private static final int PAGE_SIZE = 10;
		private final SpyMyWordsActivity activity;

		ScrollListener(SpyMyWordsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: lastCount 10, currentPage 0 and pageNumber 1 start a load of page 1 and set
			// pageNumber to 2. Later scroll calls then fail the check until currentPage reaches 1,
			// and lastCount is 0 until the handler side changes it.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
					&& activity.lastCount == PAGE_SIZE && activity.pageNumber <= activity.currentPage + 1) {
				activity.pageNumber = activity.currentPage + 2;
				activity.lastCount = 0;
				activity.progressBar.setVisibility(View.VISIBLE);
				new LoadThread(activity, activity.currentPage + 1).start();
			}
		}
	}
}

/*
 * Binds each download row from the cursor's hint, byte-count and status columns, and routes its
 * three clicks to one DownloadListListener, reporting the position given through setPosition
 * rather than the row's own index.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

/** A game's downloads: name and progress, pause/resume (action 0) and delete (action 1). */
class DownloadListAdapter extends ResourceCursorAdapter {
	interface DownloadListListener {
		void onItemSelected(int position, int status);

		void onItemAction(int position, int action);
	}

	/**
	 * One value shared by every row, set through setPosition; every click reports it, not the
	 * row's index.
	 */
	private int position;
	/**
	 * May be null; clicks then do nothing.
	 */
	private DownloadListListener listener;

	DownloadListAdapter(Context context, int layout, Cursor cursor) {
		super(context, layout, cursor, 0);
	}

	void setPosition(int position) {
		this.position = position;
	}

	void setListener(DownloadListListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.download_title)).setText(cursor.getString(
				cursor.getColumnIndexOrThrow("hint")));
		long total = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
		long done = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
		final int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.download_progress);
		progress.setMax(100);
		// Percent done, e.g. 512 of 2048 bytes gives 25; a total of 0 or less shows 0 and avoids
		// dividing by zero.
		progress.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
		// Listeners are set again on every bind because a recycled row view would otherwise keep
		// an earlier row's captured status.
		view.findViewById(R.id.download_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemAction(position, 0);
			}
		});
		view.findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemAction(position, 1);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemSelected(position, status);
			}
		});
	}
}

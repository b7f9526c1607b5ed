/*
 * Deletes every download row in the cursor it is given: for each row the file at its _data path
 * goes from storage and the record goes through DownloadManagerHelper, then the cursor is closed
 * and the game grid redrawn.
 */
package com.garrevik.juhuiwan;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;

import com.garrevik.juhuiwan.downloads.DownloadContract;
import com.garrevik.juhuiwan.downloads.DownloadManagerHelper;

import java.io.File;

/** Deleting a game's downloads was confirmed: their records and files go. */
class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {
	private final OnlineGameActivity activity;
	private final Cursor cursor;
	private final int position;

	DeleteDialogCancelListener(OnlineGameActivity activity, Cursor cursor, int position) {
		this.activity = activity;
		this.cursor = cursor;
		this.position = position;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		DownloadManagerHelper helper = DownloadManagerHelper.getInstance(activity);
		// moveToFirst is false on an empty cursor, so then nothing is deleted and only the close
		// and the redraw run.
		for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			if (path != null)
				new File(path).delete();
			helper.delete(ContentUris.withAppendedId(DownloadContract.CONTENT_URI,
					cursor.getLong(0)), null, null);
		}
		cursor.close();
		if (activity.gameAdapter != null)
			activity.gameAdapter.notifyDataSetChanged();
	}
}

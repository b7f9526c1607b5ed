/*
 * A started service that works through the download table on one worker thread. onStartCommand
 * starts the worker, or sets restart if one is alive so that it rescans before stopping.
 * runDownloads keeps taking the lowest-id active row and hands it to download, which streams the
 * body to a file, writes current_bytes after each chunk and checks the row's control to pause.
 * Status moves to running and then to paused, done or error, and a finished file is posted to
 * OnlineGameActivity's handler.
 */
package com.garrevik.juhuiwan.downloads;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;

import com.garrevik.juhuiwan.OnlineGameActivity;
import com.garrevik.juhuiwan.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the downloads whose control is 0 and that are not done, one after another, into
 * external storage's downloads/ folder, resuming from the bytes already there. A record set to
 * control 1 pauses (193) at the next chunk. A finished file is reported to the game list
 * (its message 4) with its local path.
 */
public class DownloadService extends Service {
	/**
	 * Active means allowed to run and not finished: below 200 (pending or running) or paused
	 * (193). A paused row is therefore picked up again as soon as its control is set back to 0.
	 */
	private static final String ACTIVE = "control=0 AND (status<200 OR status=193)";
	private Thread worker;
	/**
	 * restart and worker are read and written only under the service's lock; restart records that
	 * a start came in while the worker was busy.
	 */
	private boolean restart;
	private int lastStartId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		if (worker != null && worker.isAlive()) {
			restart = true;
		} else {
			restart = false;
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					runDownloads();
				}
			}, "downloads");
			worker.start();
		}
		// START_NOT_STICKY means that if the process is killed the service is not recreated, and
		// active rows wait for the next start.
		return START_NOT_STICKY;
	}

	private void runDownloads() {
		DownloadManagerHelper helper = DownloadManagerHelper.getInstance(this);
		while (true) {
			Cursor c = helper.query(DownloadContract.CONTENT_URI, new String[] { "_id", "uri",
					"hint", "current_bytes", "record_position" }, ACTIVE, null, "_id", null);
			if (!c.moveToFirst()) {
				c.close();
				// The empty result is checked under the lock so that a start arriving between the
				// query and the stop is not lost: it either set restart, which forces one more
				// query, or it finds worker cleared and starts a new thread.
				synchronized (this) {
					if (restart) {
						restart = false;
						continue;
					}
					worker = null;
					stopSelf(lastStartId);
				}
				break;
			}
			long id = c.getLong(0);
			String uri = c.getString(1), name = c.getString(2);
			long done = c.getLong(3);
			int position = c.getInt(4);
			// The cursor is closed before the long download so no read stays open while bytes
			// flow.
			c.close();
			download(helper, id, uri, name, done, position);
		}
	}

	private void download(DownloadManagerHelper helper, long id, String uri, String name,
			long done, int position) {
		android.net.Uri record = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
		File dir = new File(Environment.getExternalStorageDirectory(), "downloads");
		File file = new File(dir, name);
		ContentValues values = new ContentValues();
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			// The download resumes only when the file on disk holds exactly the recorded byte
			// count. For example, 5000 recorded but 4096 on disk restarts the file from zero.
			if (done > 0 && file.length() == done)
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			else
				done = 0;
			int code = conn.getResponseCode();
			if (code != 200 && code != 206) {
				conn.disconnect();
				throw new IOException("HTTP " + code);
			}
			// A 200 means the server ignored the Range header and sent the whole body, so the file
			// is rewritten from the start.
			if (code == 200)
				done = 0;
			// On a 206 the content length is only the remaining part. For example, 5000 done plus
			// 3000 remaining gives a total of 8000.
			long total = done + conn.getContentLength();
			values.put("status", DownloadContract.STATUS_RUNNING);
			values.put("total_bytes", total);
			values.put("_data", file.getPath());
			helper.update(record, values, null, null);
			InputStream in = conn.getInputStream();
			FileOutputStream out;
			try {
				// The file is appended to only when resuming, so a fresh or restarted download
				// overwrites any old file.
				out = new FileOutputStream(file, done > 0);
			} catch (IOException e) {
				in.close();
				conn.disconnect();
				throw e;
			}
			byte[] chunk = new byte[8192];
			try {
				for (int n; (n = in.read(chunk)) > 0;) {
					out.write(chunk, 0, n);
					done += n;
					values.clear();
					values.put("current_bytes", done);
					// One database write per read of up to 8 KB lets the list follow progress. The
					// pause check comes after the write, so the recorded bytes match the disk when
					// pausing.
					helper.update(record, values, null, null);
					if (isPaused(helper, record)) {
						values.clear();
						values.put("status", DownloadContract.STATUS_PAUSED);
						helper.update(record, values, null, null);
						// Returning here still runs the finally block, which closes the streams.
						// The row keeps control 1, so ACTIVE skips it until control returns to 0.
						return;
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			values.clear();
			values.put("status", DownloadContract.STATUS_SUCCESS);
			helper.update(record, values, null, null);
			// The list is told only when it exists and has a handler; otherwise the done status in
			// the table is the only record.
			OnlineGameActivity list = OnlineGameActivity.instance;
			if (list != null && list.handler != null) {
				DownloadInfo info = new DownloadInfo();
				info.recordPosition = position;
				info.fileName = file.getPath();
				info.totalBytes = done;
				info.url = uri;
				Message.obtain(list.handler, 4, info).sendToTarget();
			}
		} catch (IOException e) {
			Logger.log("download " + uri + " failed: " + e);
			values.clear();
			values.put("status", DownloadContract.STATUS_ERROR);
			helper.update(record, values, null, null);
		}
	}

	private static boolean isPaused(DownloadManagerHelper helper, android.net.Uri record) {
		Cursor c = helper.query(record, new String[] { "control" }, null, null, null, null);
		try {
			// Only control 1 counts as paused; a row that no longer exists gives no result, and
			// the download continues.
			return c.moveToFirst() && c.getInt(0) == 1;
		} finally {
			c.close();
		}
	}
}

package com.garrevik.juhuiwan.downloads;

import android.net.Uri;

/**
 * The app's download records: one row per file, with its source uri, the file name (hint), the
 * local path (_data), the bytes done, a status (190 pending, 192 running, 193 paused, 200 done,
 * 400 and up failed) and control (0 run, 1 pause).
 */
public final class DownloadContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.garrevik.juhuiwan.downloads/my_downloads");
	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_PAUSED = 193;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_ERROR = 400;

	private DownloadContract() {
	}
}

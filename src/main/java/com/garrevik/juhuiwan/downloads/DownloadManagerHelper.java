/*
 * Stores download records in a SQLite table and offers content-provider-style insert, update,
 * delete and query calls on it, keyed by uri. One process-wide instance is built from the
 * application context. Any uri other than CONTENT_URI is read as CONTENT_URI/id: whereOf adds an
 * _id test to the caller's selection and argsOf appends the id as the last argument, so the two
 * must always be applied together. Insert and update stamp lastmod, and insert also starts
 * DownloadService.
 */
package com.garrevik.juhuiwan.downloads;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download records (see DownloadContract), addressed by CONTENT_URI or CONTENT_URI/id. A new
 * record starts the DownloadService.
 */
public class DownloadManagerHelper extends SQLiteOpenHelper {
	private static final String TABLE = "downloads";
	private static DownloadManagerHelper instance;
	private final Context context;

	private DownloadManagerHelper(Context context) {
		super(context, "downloads.db", null, 1);
		this.context = context;
	}

	/**
	 * Synchronized so two threads cannot each build an instance. Keeping only the application
	 * context means the helper never holds on to the caller's activity.
	 */
	public static synchronized DownloadManagerHelper getInstance(Context context) {
		if (instance == null)
			instance = new DownloadManagerHelper(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The defaults status 190 (pending) and control 0 (run) make a row inserted without them
		// match DownloadService's active query at once.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
				+ " status INTEGER DEFAULT 190, total_bytes INTEGER DEFAULT -1,"
				+ " current_bytes INTEGER DEFAULT 0, _data TEXT, description TEXT, mimetype TEXT,"
				+ " lastmod INTEGER, visibility INTEGER, control INTEGER DEFAULT 0, uri TEXT,"
				+ " is_pictrue INTEGER DEFAULT 0, hint TEXT, useragent TEXT,"
				+ " notificationpackage TEXT, record_position INTEGER, no_integrity INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Uri insert(Uri uri, ContentValues values) {
		values.put("lastmod", System.currentTimeMillis());
		if (!values.containsKey("title"))
			values.put("title", values.getAsString("hint"));
		long id = getWritableDatabase().insert(TABLE, null, values);
		// The service is started after the row is written, so its query already sees the row. If
		// the service is already running, this only makes it rescan.
		context.startService(new Intent(context, DownloadService.class));
		return ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
	}

	public int update(Uri uri, ContentValues values, String where, String[] args) {
		values.put("lastmod", System.currentTimeMillis());
		return getWritableDatabase().update(TABLE, values, whereOf(uri, where), argsOf(uri, args));
	}

	public int delete(Uri uri, String where, String[] args) {
		return getWritableDatabase().delete(TABLE, whereOf(uri, where), argsOf(uri, args));
	}

	public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort,
			android.os.CancellationSignal signal) {
		return getReadableDatabase().query(false, TABLE, projection, whereOf(uri, where),
				argsOf(uri, args), null, null, sort, null, signal);
	}

	/** CONTENT_URI/id narrows the selection to that record. */
	private static String whereOf(Uri uri, String where) {
		if (uri.equals(DownloadContract.CONTENT_URI))
			return where == null || where.length() == 0 ? null : where;
		// For example, CONTENT_URI/7 with the selection status=? gives (status=?) AND _id=?, and
		// argsOf turns {"200"} into {"200","7"}.
		return where == null || where.length() == 0 ? "_id=?" : "(" + where + ") AND _id=?";
	}

	private static String[] argsOf(Uri uri, String[] args) {
		if (uri.equals(DownloadContract.CONTENT_URI))
			return args;
		// The id is read from the uri's last path segment as a number.
		String id = String.valueOf(ContentUris.parseId(uri));
		if (args == null)
			return new String[] { id };
		String[] all = new String[args.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = id;
		return all;
	}
}

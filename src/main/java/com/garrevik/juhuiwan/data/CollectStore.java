/*
 * Keeps the player's punish words in one SQLite table behind a lazily built helper. Every public
 * method gets the writable database through db(), which builds a new helper when the application
 * context changes. Reads count or page the non-deleted rows by their fav flag. Writes either
 * insert-or-replace a whole row keyed by id or change one column of an existing row.
 */
package com.garrevik.juhuiwan.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrevik.juhuiwan.object.UgcItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's punish words kept on the device: favourites (fav 1) and own contributions (fav 0),
 * each with its server sync state (1 synced) and delete flag.
 */
public final class CollectStore {
	/**
	 * Rows per page, passed by query as the LIMIT.
	 */
	private static final int PAGE_SIZE = 10;
	private static Helper helper;
	private static Context helperContext;

	private CollectStore() {
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// Version 1: onCreate runs only when the file does not exist yet, so a changed schema
			// reaches existing installs only through onUpgrade, which does nothing.
			super(context, "ugc_words.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE ugc_words (id INTEGER PRIMARY KEY, word TEXT, like_times INTEGER DEFAULT 0,"
					+ " fav INTEGER, sync_state INTEGER, is_deleted INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static synchronized SQLiteDatabase db(Context context) {
		// Comparing application contexts lets callers pass any activity, and the helper is rebuilt
		// only when the application context differs.
		if (helper == null || helperContext != context.getApplicationContext()) {
			helperContext = context.getApplicationContext();
			helper = new Helper(helperContext);
		}
		return helper.getWritableDatabase();
	}

	private static int count(Context context, int fav) {
		Cursor c = db(context).rawQuery("SELECT COUNT(*) FROM ugc_words WHERE fav = ? AND is_deleted = 0",
				new String[] { String.valueOf(fav) });
		try {
			// COUNT(*) yields one row; the 0 fallback covers an empty cursor.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public static int countFavs(Context context) {
		return count(context, 1);
	}

	public static int countAllFavs(Context context) {
		return count(context, 1);
	}

	public static int getCollectedCount(Context context) {
		return count(context, 1);
	}

	public static int countContris(Context context) {
		return count(context, 0);
	}

	/** One page (10 from offset) of the favourites or contributions, newest first. */
	public static List<UgcItem> query(Context context, boolean favs, int offset) {
		List<UgcItem> list = new ArrayList<UgcItem>();
		// id INTEGER PRIMARY KEY is the rowid alias, so this orders by id descending. With offset
		// 10 it returns the rows with the 11th to 20th highest ids.
		Cursor c = db(context).rawQuery("SELECT id, word, like_times FROM ugc_words WHERE fav = ? AND is_deleted = 0"
				+ " ORDER BY rowid DESC LIMIT ? OFFSET ?",
				new String[] { favs ? "1" : "0", String.valueOf(PAGE_SIZE), String.valueOf(offset) });
		try {
			while (c.moveToNext()) {
				UgcItem item = new UgcItem();
				item.id = c.getInt(0);
				// Both field pairs get the same values, so screens that read either name see the
				// row.
				item.word = item.content = c.getString(1);
				item.likeTime = item.collectCount = c.getInt(2);
				list.add(item);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static boolean isCollected(Context context, int id) {
		Cursor c = db(context).rawQuery("SELECT 1 FROM ugc_words WHERE id = ? AND fav = 1 AND is_deleted = 0",
				new String[] { String.valueOf(id) });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public static void addWord(Context context, int id, String word, int syncState, boolean fav) {
		addWord(context, id, word, 0, syncState, fav);
	}

	/** Adds (or restores) a word with its like count. */
	public static void addWord(Context context, int id, String word, int likeTimes, int syncState, boolean fav) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("word", word);
		values.put("like_times", likeTimes);
		values.put("fav", fav ? 1 : 0);
		values.put("sync_state", syncState);
		values.put("is_deleted", 0);
		// CONFLICT_REPLACE overwrites the whole row with the same id, resetting is_deleted to 0
		// and setting fav to the new flag, so one id is either a favourite or a contribution,
		// never both.
		db(context).insertWithOnConflict("ugc_words", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static void set(Context context, int id, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// Updates by id only; an unknown id changes no row and raises no error.
		db(context).update("ugc_words", values, "id = ?", new String[] { String.valueOf(id) });
	}

	public static void setSyncState(Context context, int id, int state) {
		set(context, id, "sync_state", state);
	}

	/**
	 * The delete keeps the row, but counts, pages and isCollected skip it while is_deleted is
	 * nonzero.
	 */
	public static void setDeleteState(Context context, int id, int deleted) {
		set(context, id, "is_deleted", deleted);
	}
}

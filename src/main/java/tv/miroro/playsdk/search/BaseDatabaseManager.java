/*
 * Manages one table of an SQLiteHelper database. dbHelper must be set before any call. loadTable
 * records the table name that loadItems and getCount then use, and the single cursor is closed
 * before each reload and on clear. Count, clear and load first check sqlite_master, so a missing
 * table reads as empty instead of failing.
 */
package tv.miroro.playsdk.search;

import android.database.Cursor;

/*
 * A table of an SQLiteHelper database: made on demand, loaded into a cursor, counted and cleared.
 */
public class BaseDatabaseManager
{
	protected SQLiteHelper dbHelper = null;
	protected String tableName = null;
	protected Cursor cursor = null;

	public boolean tableExists(String table)
	{
		if (table == null)
			return false;
		Cursor c = dbHelper.getReadableDatabase().rawQuery(
				"SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		try
		{
			// count(*) yields one row, so the table exists when sqlite_master lists at least one
			// table of that name.
			return c.moveToFirst() && c.getInt(0) > 0;
		}
		finally
		{
			c.close();
		}
	}

	public void createTable(String table)
	{
		dbHelper.onCreateTable(dbHelper.getWritableDatabase(), table);
	}

	public int countRecords(String table)
	{
		if (!tableExists(table))
			return 0;
		Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT count(*) FROM " + table, null);
		try
		{
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
		finally
		{
			c.close();
		}
	}

	public void clearTable(String table)
	{
		if (tableExists(table))
			dbHelper.getWritableDatabase().delete(table, null, null);
		closeCursor();
	}

	public void loadTable(String table, String orderBy)
	{
		tableName = table;
		loadItems(orderBy);
	}

	public void loadItems(String orderBy)
	{
		closeCursor();
		if (tableExists(tableName))
			cursor = dbHelper.getReadableDatabase().query(tableName, null, null, null, null, null, orderBy);
	}

	public int getCount()
	{
		return cursor == null ? 0 : cursor.getCount();
	}

	private void closeCursor()
	{
		if (cursor != null)
		{
			cursor.close();
			cursor = null;
		}
	}
}

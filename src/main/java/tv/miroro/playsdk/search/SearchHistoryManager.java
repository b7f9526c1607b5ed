package tv.miroro.playsdk.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.constants.TimedValue;
import tv.miroro.playsdk.util.Logger;

/**
 * Search history kept in the search_history_ table, trimmed to maxRecords rows after each insert.
 */
public class SearchHistoryManager extends BaseDatabaseManager
{
	private static BaseDatabaseManager instance = null;

	/*
	 * lock when updating the table cuz DBManager is a singleton
	 */
	private final static Object lock = new Object();
	
	/*
	 * max records in one table
	 */
	private static int maxRecords = 20;

	public static BaseDatabaseManager getInstance()
	{
		if (null == instance)
		{
			instance = new SearchHistoryManager();
		}

		return instance;
	}

	public SearchHistoryManager()
	{
		super();
		dbHelper = new SearchDatabase(ConfigManager.appContext);
	}
	
	/**
	 * build the item from the database.
	 * 
	 * @param cursor
	 * @return
	 */
	private TimedValue buildItem(Cursor cursor)
	{
		// A null cursor yields an empty TimedValue, not null.
		TimedValue item = new TimedValue();
		if (null == cursor)
		{
			Logger.error("DBManager_Search","[buildNode] illegal parameter");
		}
		else
		{
			// Indices follow the schema in SearchDatabase: 0 ID, 1 search_name, 2 break_point, 3
			// search_time.
			item.key = cursor.getString(1);
			item.value = cursor.getString(2);
			item.searchTime = cursor.getLong(3);
		}
		return item;
	}

	/**
	 * retrieve the node
	 * 
	 * @param position
	 * @return
	 */
	public TimedValue getItemAt(final int position)
	{
		TimedValue item = null;
		if (tableExists(tableName))
		{
			// Queried only while the field is null and reused afterwards.
			if (cursor == null)
				cursor = dbHelper.getReadableDatabase().query(tableName, null, null, null, null, null, null);
			// A negative or out-of-range position returns null.
			if (position >= 0 && cursor != null && cursor.moveToPosition(position))
				item = buildItem(cursor);
		}
		return item;
	}

	/**
	 * delete the info in database table.
	 * 
	 * @param item
	 *            the item to deleted
	 */
	public void deleteItem(final String table, TimedValue item)
	{
		// Removes every row whose search_name equals item.key.
		dbHelper.getReadableDatabase().delete(table, "search_name=?", new String[] { item.key });
 
	}

	/**
	 * insert the item into table, replacing a record with the same search name,
	 * and drop the oldest records beyond the maximum count.
	 * 
	 * @param table
	 *            to update
	 * @param item
	 *            the item to insert
	 */
	public void insertItem(final String table, final TimedValue item)
	{
		if (null == item)
		{
			Logger.error("DBManager_Search","itemlist is empty");
		}
		else
		{
			try
			{
				dbHelper.getReadableDatabase().beginTransaction();
				if (!tableExists(table))
					createTable(table);
				ContentValues insertvalue = buildContentValues(item);
				// Deleting first means a repeated search leaves one row, with the new values.
				deleteItem(table, item);  //此处已经先清掉需要插入的记录单条删除了
				dbHelper.getWritableDatabase().insert(table, null, insertvalue);
				dbHelper.getReadableDatabase().setTransactionSuccessful();
				//删除多余20条
				int recordCount = countRecords(table);
				// Example: with 23 rows, the subquery selects 23 - 20 = 3 search_time values, and
				// their rows are deleted. Rows sharing one of those times go too.
				if(recordCount>maxRecords)
				{
					String sql = "delete from "+table+" where search_time in (select search_time from "+table+" limit 0,"+(recordCount-maxRecords)+")";
					dbHelper.getWritableDatabase().execSQL(sql);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The insert and the trim are committed together here, because the transaction was
				// marked successful before the trim.
				dbHelper.getReadableDatabase().endTransaction();
			}
		}
	}

	/*
	 * build the ContentValues to insert into the database.
	 */
	private ContentValues buildContentValues(TimedValue item)
	{
		// Returns null for a null item.
		ContentValues insertValue = null;
		if (null != item)
		{
			insertValue = new ContentValues();
			insertValue.put("search_name", item.key);
			insertValue.put("break_point", item.value);
			insertValue.put("search_time", item.searchTime);
		}
		return insertValue;
	}
	

	/*
	 * update the search history table
	 */
	public static void updateTable(TimedValue item)
	{
		Logger.info("DBManager_Search", "updateTable() <-----");

		if (null == item)
		{
			return;
		}

		// Serializes writers, since every call goes through the one shared manager.
		synchronized (lock)
		{
			SearchHistoryManager manager = (SearchHistoryManager) getInstance();
			String tablename = getTablePrefix();

			// first check the table exits
			if (!manager.tableExists(tablename))
				manager.createTable(tablename);
			manager.insertItem(tablename, item);
		}

		Logger.info("DBManager_Search", "updateTable() ----->");
	}
	/**
	 * Used as the whole table name here. SearchDatabase matches it as a prefix to pick the schema.
	 */
	public static String getTablePrefix(){
		return "search_history_";
	}
}

/*
 * Opens a version-1 SQLite database named search.db and creates tables on request, choosing the
 * columns by name prefix. History and hot-search tables get name, breakpoint and time columns,
 * while result tables get a single blob column. A name matching no prefix creates nothing, and
 * onUpgrade leaves existing tables unchanged.
 */
package tv.miroro.playsdk.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/*
 * Database holding the search tables.
 */
public class SearchDatabase extends SQLiteHelper
{
	public static String	databaseName	= "search.db";

	public SearchDatabase(Context context)
	{
		super(context, databaseName, null, 1);
	}

	@Override
	public void onCreateTable(SQLiteDatabase db, String tablename)
	{
		if (null != tablename && null != db)
		{
			if (tablename.startsWith(SearchHistoryManager.getTablePrefix()) || tablename.startsWith("search_hot_"))
			{
				String sqlString = "CREATE  TABLE IF NOT EXISTS " + tablename
						+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT,search_name TEXT,break_point TEXT,search_time INTEGER);";

				db.execSQL(sqlString);
			}
			// Tested separately from the first check, but since "search_history_", "search_hot_"
			// and "search_result_" differ, any name matches at most one branch.
			if (tablename.startsWith("search_result_"))
			{
				String sqlString = "CREATE  TABLE IF NOT EXISTS " + tablename + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB);";

				db.execSQL(sqlString);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

}

package tv.miroro.playsdk.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * Open helper whose tables are made on demand, by name, through onCreateTable.
 */
public abstract class SQLiteHelper extends SQLiteOpenHelper
{
	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	public abstract void onCreateTable(SQLiteDatabase db, String tablename);
}

/*
 * Keeps one process-wide SQLite connection to the database named by DB_NAME. That database holds a
 * single log table with an id, a blob payload, an upload flag and creation and update timestamps.
 * getInstance builds the helper lazily, and the constructor opens the database at once, so the
 * static _db is set before getDB is used. Both accessor overrides store into the same static _db
 * and reopen only when it is null or closed, opening the file directly if the helper fails.
 * Transactions use raw BEGIN/COMMIT/ROLLBACK statements on a passed database, and resetDB drops
 * and recreates the table inside one.
 */
package com.garrevik.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance; both database accessors write it and getDB returns it, so it is
     * null until a helper has been constructed.
     */
    private static SQLiteDatabase _db;
    private static DatabaseHelper _instance;
    private        Context        context;

    private static final String DB_NAME   = "jsta";
    private static final int    DB_VERSION  = 1;
    private static final String pathSufix = "/databases/";
    private String path;

    public static DatabaseHelper getInstance(Context ctx) {
        init(ctx);
        return _instance;
    }


    public static void init(Context ctx) {
        // A new helper is built not only on first use but also whenever the shared connection has
        // been closed, so a later call replaces _instance and reopens the database through the
        // constructor.
        if (_instance == null || _db == null || !_db.isOpen()) {
            _instance = new DatabaseHelper(ctx);
        }
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // Application data directory plus "/databases/"; with DB_NAME appended, it is the file
        // path the direct-open fallback uses.
        this.path = context.getApplicationInfo().dataDir + pathSufix;
        // Opening here is what fills _db; getReadableDatabase then finds it open and returns the
        // same object.
        getWritableDatabase();
        getReadableDatabase();
    }

    public static SQLiteDatabase getDB() {
        return _db;
    }

    /**
     * 开启事务
     *
     * @param db
     */
    public static void beginTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("BEGIN");
        }
    }

    /**
     * 提交事务
     *
     * @param db
     */
    public static void commitTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("COMMIT");
        }
    }

    /**
     * 回滚事务
     *
     * @param db
     */
    public static void rollbackTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("ROLLBACK");
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (_db == null || !_db.isOpen()) {
            try {
                _db = super.getWritableDatabase();
            } catch (Exception e) {
                // Without CREATE_IF_NECESSARY, this direct open succeeds only if the database file
                // already exists at path + DB_NAME.
                _db = SQLiteDatabase.openDatabase(path + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        return _db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (_db == null || !_db.isOpen()) {
            try {
                _db = super.getReadableDatabase();
            } catch (Exception e) {
                _db = SQLiteDatabase.openDatabase(path + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        return _db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDB(db);
    }

    private void createDB(SQLiteDatabase db) {
        upgradeToV1(db);
        JLog.i("all tables are created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        JLog.d("old version: " + oldVersion);
        JLog.d("new version: " + newVersion);
    }

    /**
     * 批量执行sql，忽略单条语句的错误
     *
     * @param db
     * @param sqls
     */
    private void executeBatch(SQLiteDatabase db, String... sqls) {
        // Each statement runs on its own; an exception from one is discarded and the loop moves
        // on, so a failed CREATE or DROP reaches no caller.
        for (String sql : sqls) {
            try {
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public void resetDB() {
        // Drop then create run between BEGIN and COMMIT on the shared connection, so the log table
        // comes back empty with the schema from upgradeToV1.
        SQLiteDatabase db = getWritableDatabase();
        beginTransaction(db);
        dropDB(db);
        createDB(db);
        commitTransaction(db);
    }

    private void dropDB(SQLiteDatabase db) {
        executeBatch(db,
                "DROP TABLE IF EXISTS 'j_sta_log'"
        );
        JLog.i("database dropped");
    }

    private void upgradeToV1(SQLiteDatabase db) {
        String[] createTblSql = {

                "CREATE TABLE IF NOT EXISTS `j_sta_log`" +
                        " (" +
                        "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "`binary_data` blob, " +
//                is_upload 默认为0
                        "`is_upload` SMALLINT(6) DEFAULT 0," +

//                        记录创建时间
                        "`created_at` DATETIME DEFAULT (datetime('now','localtime')), " +
                        // 记录更新时间
                        "`updated_at` DATETIME DEFAULT (datetime('now','localtime')));",


        };

        executeBatch(db, createTblSql);

    }


}

/*
 * Keeps statistics records as binary blobs in the SQLite table j_sta_log, which works as an upload
 * queue. insertOneStaLog adds a row with is_upload 0 and local-time timestamps. getStaLogArr reads
 * a batch of at most 15 such rows, getTotalLogs counts them, and deleteStaLog removes one by id.
 * Each method takes the shared DatabaseHelper singleton and reports any exception through
 * Utils.reportError instead of throwing, so a failure shows up only as an empty result or a
 * missing change.
 */
package com.garrevik.juhuiwan.bo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrevik.juhuiwan.object.StaLogEntity;
import com.garrevik.utils.DatabaseHelper;
import com.garrevik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class JeroMQBO {
    
	/**
     * 插入一条统计信息
     */
	public static void insertOneStaLog(Activity mContext, byte[] sendData){
    	// created_at and updated_at are filled by SQLite itself with the device's local time, not
    	// by Java.
    	String sql = "insert into j_sta_log (`binary_data`, `is_upload`, `created_at`, `updated_at`) values (?, ?, datetime('now','localtime'), datetime('now','localtime'))";
    	try {
    		DatabaseHelper DBHelper = DatabaseHelper.getInstance(mContext);
    		SQLiteDatabase db = DBHelper.getWritableDatabase();
    		// The byte array binds as a BLOB, and 0 marks the row as not yet uploaded.
    		db.execSQL(sql, new Object[] { sendData, 0 });
		} catch (Exception e) {
			Utils.reportError(mContext, Utils.getErrorLocation(), e);
		}
    }
    
    /**
     * 获得统计消息列表
     */
    public static List<StaLogEntity> getStaLogArr(Context context){
        List<StaLogEntity> binarysArrays = new ArrayList<StaLogEntity>();

        Cursor result = null;
        
        // The batch is capped at 15 rows with no ORDER BY, so with 40 pending rows this returns 15
        // while getTotalLogs returns 40.
        String groupSql = "select id, binary_data from j_sta_log where is_upload = 0 limit 15";

        SQLiteDatabase db;
        try {
            db = DatabaseHelper.getInstance(context).getReadableDatabase();
            result = db.rawQuery(groupSql, null);
           
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            result.moveToFirst();
            int id;
            byte[] binaryData;
            while(!result.isAfterLast()){
                id = result.getInt(0);
                binaryData = result.getBlob(1);
                StaLogEntity staModel = new StaLogEntity();
                staModel.id = id;
                staModel.binary = binaryData;
                binarysArrays.add(staModel);
                result.moveToNext();
            }
        }catch(Exception e){
            Utils.reportError(context, Utils.getErrorLocation(), e);
        } finally {
            // The cursor is closed in every case, but the database is left open for the shared
            // helper.
            if(result != null){
            	result.close();
            }
        }
        return binarysArrays;
    }
    
    /**
     * 获得统计日志数量
     */
    public static int getTotalLogs(Context context){
        // Stays 0 on an empty table or on any error, so callers cannot tell a failure from an
        // empty queue.
        int count = 0;
        Cursor result = null;

        String sqlCount = "select count(*)  from j_sta_log where is_upload = 0 ";
        
        try {
            DatabaseHelper DBhelper = DatabaseHelper.getInstance(context);
            SQLiteDatabase db = DBhelper.getReadableDatabase();
            result = db.rawQuery(sqlCount, null);
            
            result.moveToFirst();
            if(!result.isAfterLast()){
                count = result.getInt(0);
            }
        }catch(Exception e){
            Utils.reportError(context, Utils.getErrorLocation(), e);
        }finally {
            if(result != null){
            	result.close();
            }
        }
        return count;
    }
    
    /**
     * 删除一条日志
     */
    public static void deleteStaLog(Context context, int id){
    	String sql = "delete from j_sta_log where id = ?";
    	try {
    		DatabaseHelper DBHelper = DatabaseHelper.getInstance(context);
    		SQLiteDatabase db = DBHelper.getWritableDatabase();
    		// The id binds as a string; an id with no matching row deletes nothing and raises no
    		// error.
    		db.execSQL(sql, new String[] {String.valueOf(id)});
    	}catch(Exception e){
    		Utils.reportError(context, Utils.getErrorLocation(), e);
    	}
    }
    

}

package com.garrevik.utils;

import android.util.Log;

/**
 * Log lines of the Lua host and its helpers, all under one tag.
 */
public class JLog {

    private static final String TAG = "JLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}

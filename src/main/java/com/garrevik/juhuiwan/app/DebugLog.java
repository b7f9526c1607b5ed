package com.garrevik.juhuiwan.app;

import android.util.Log;

/**
 * The app's log: every message goes to logcat under one tag.
 */
public class DebugLog {
    private static final String TAG = "JHW";

    /** True when logcat takes debug messages for the app's tag. */
    public static boolean isDebuggable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

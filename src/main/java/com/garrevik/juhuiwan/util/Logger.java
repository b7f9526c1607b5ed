/*
 * Thin wrappers over android.util.Log under one tag; log and debug both write at debug level, and
 * the rest at info, warn and error.
 */
package com.garrevik.juhuiwan.util;

import android.util.Log;

/**
 * Debug log of the older screens.
 */
public final class Logger {
	private static final String TAG = "juhuiwan";

	private Logger() {
	}

	public static void log(String message) { Log.d(TAG, message); }
	public static void debug(String message) { Log.d(TAG, message); }
	public static void info(String message) { Log.i(TAG, message); }
	public static void warn(String message) { Log.w(TAG, message); }
	public static void error(String message) { Log.e(TAG, message); }
}

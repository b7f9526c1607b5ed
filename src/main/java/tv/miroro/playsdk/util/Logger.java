/*
 * Wraps android.util.Log so nothing is written until setEnabled(true) is called; each level also
 * drops calls whose tag or message is null.
 */
package tv.miroro.playsdk.util;

import android.util.Log;

public class Logger {

	/**
	 * A static, process-wide flag, off by default, so one setEnabled call switches logging for
	 * every caller.
	 */
	private static boolean enabled = false;

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void info(String tag, String message) {
		if (enabled && tag != null && message != null) {
			Log.i(tag, message);
		}
	}

	public static void debug(String tag, String message) {
		if (enabled && tag != null && message != null) {
			Log.d(tag, message);
		}
	}

	public static void verbose(String tag, String message) {
		if (enabled && tag != null && message != null) {
			Log.v(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (enabled && tag != null && message != null) {
			Log.e(tag, message);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled && tag != null && message != null) {
			Log.w(tag, message);
		}
	}
}

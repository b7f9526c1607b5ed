/*
 * Wraps android.util.Log so that all three levels write only after setEnabled(true), since logging
 * starts disabled. Calls whose tag or message is null are dropped silently.
 */
package tv.miroro.playsdklib.support;

import android.util.Log;

public class Logger {

	private static boolean enabled = false;


	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}


	public static void info(String tag, String info) {
		if (enabled) {
			if (tag != null && info != null)
				Log.i(tag, info);
		}
	}


	public static void debug(String tag, String info) {
		if (enabled) {
			if (tag != null && info != null)
				Log.d(tag, info);
		}
	}


	public static void error(String tag, String info) {
		if (enabled) {
			if (tag != null && info != null)
				Log.e(tag, info);
		}
	}
}

/*
 * Shows toasts from string resources through one shared Toast, so a new message replaces the
 * current text instead of queueing another toast.
 */
package com.garrevik.juhuiwan.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Created from the application context so the cached toast holds no activity; hideToast resets
	 * it to null, and the next show creates a fresh one.
	 */
	private static Toast toast;

	public static void showShort(Context context, int res) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT);
		} else {
			// On the reuse path only the text and duration change.
			toast.setText(context.getResources().getString(res));
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showLong(Context context, int res) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_LONG);
		} else {
			toast.setText(context.getResources().getString(res));
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void hideToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}

package com.garrevik.juhuiwan.c;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown with the application context the splash screen hands over.
 */
public final class Toaster {
	private static Context appContext;

	private Toaster() {
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void show(String message) {
		if (appContext != null) {
			Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
		}
	}
}

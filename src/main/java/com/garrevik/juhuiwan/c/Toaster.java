package com.garrevik.juhuiwan.c;

import android.content.Context;

/**
 * Keeps the application context the splash screen hands over, for toasts outside a screen.
 */
public final class Toaster {
	private static Context appContext;

	private Toaster() {
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}

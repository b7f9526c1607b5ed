package com.rennovio.sdk;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host application's package.
 */
final class ResourceUtil {

	static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	private ResourceUtil() {
	}
}

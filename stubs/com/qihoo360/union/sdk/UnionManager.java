// Stand-in for the Qihoo 360 union SDK: no app list to show.
package com.qihoo360.union.sdk;

import android.content.Context;

public class UnionManager {
	private static UnionManager instance;

	public static synchronized UnionManager getInstance(Context context) {
		if (instance == null) {
			instance = new UnionManager();
		}
		return instance;
	}

	public static void startAppList() {
	}
}

// Stand-in for Tencent XG push: there is no push service here, so no screen is ever opened from a push.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {
	/** The push click that opened the activity, or null: none is ever delivered here. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return null;
	}
}

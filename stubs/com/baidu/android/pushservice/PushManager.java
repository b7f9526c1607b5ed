// Stand-in for the Baidu push SDK: binds to no push service; messages come only as broadcasts.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}

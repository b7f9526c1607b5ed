// Stand-in for the Umeng social screenshot adapter.
package com.umeng.scrshot.adapter;

import android.app.Activity;

public class UMAppAdapter {
	public UMAppAdapter(Activity activity) {
	}
}

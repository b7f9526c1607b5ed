// Stand-in for the Umeng social SDK: shake-to-share; no sensor events arrive here.
package com.umeng.socialize.sensor.controller;

import android.app.Activity;

import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sensor.UMSensor;

import java.util.List;

public class UMShakeService {
	public void setShareContent(String content) {
	}

	public void registerShakeListender(Activity activity, UMAppAdapter adapter, List<SHARE_MEDIA> platforms,
			UMSensor.OnSensorListener listener) {
	}

	public void unregisterShakeListener(Activity activity) {
	}
}

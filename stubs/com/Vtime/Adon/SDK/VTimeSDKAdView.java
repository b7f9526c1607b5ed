// Stand-in for the VTime ad SDK's ad view: there is no ad service here, so every request reports that no ad came.
package com.Vtime.Adon.SDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VTimeSDKAdView {
	private VTimeSDKListener listener;

	public VTimeSDKAdView(Context context) {
	}

	public void setVTimeSDKListenr(VTimeSDKListener listener) {
		this.listener = listener;
	}

	/** Answers on the main thread, as the SDK does. */
	public void requestAdView(Context context, String appId, String appSecret, int count) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd("no ad");
				}
			}
		});
	}
}

// Stand-in for the VTime ad SDK's ad view: there is no ad network here, so every request reports a failure.
package com.Vtime.Adon.SDK;

import android.content.Context;
import android.view.View;

public class VTimeSDKAdView extends View {
	private VTimeSDKListener listener;

	public VTimeSDKAdView(Context context) {
		super(context);
	}

	public void setVTimeSDKListenr(VTimeSDKListener listener) {
		this.listener = listener;
	}

	public void requestAdView(Context context, String appId, String appSecret, int adType) {
		if (listener != null) {
			listener.onAdFailed();
		}
	}
}

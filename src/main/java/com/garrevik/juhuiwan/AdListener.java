package com.garrevik.juhuiwan;

import com.Vtime.Adon.SDK.VTimeSDKListener;

/**
 * An ad that cannot be shown marks the punish screen's ads inactive (message 4).
 */
class AdListener implements VTimeSDKListener {
	private final PunishActivity activity;

	AdListener(PunishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed() {
		activity.handler.sendEmptyMessage(4);
	}
}

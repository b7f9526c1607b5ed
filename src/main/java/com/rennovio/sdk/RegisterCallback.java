/*
 * Handles the registration reply. Success stores the user info and app id in AppState, logs the
 * user id and runs the waiting task. Failure logs the message and shows it.
 */
package com.rennovio.sdk;

import android.util.Log;

/** Keeps the registered user and runs what waited for the registration. */
final class RegisterCallback implements HttpClient.Callback {
	private final VTimeSDKManager manager;
	private final Runnable successCallback;

	RegisterCallback(VTimeSDKManager manager, Runnable successCallback) {
		this.manager = manager;
		this.successCallback = successCallback;
	}

	@Override
	public void onSuccess(JsonData data) {
		// A missing "userinfo" key stores null here.
		AppState.getInstance().userInfo = (JsonData) data.get("userinfo");
		AppState.getInstance().appId = data.getString("appid");
		Log.i("VTimeSDK", "registered: " + AppState.getInstance().getUserId());
		// The follow-up task is optional; with null, registration only stores the user.
		if (successCallback != null) {
			successCallback.run();
		}
	}

	@Override
	public void onFail(String msg) {
		Log.e("VTimeSDK", "register failed: " + msg);
		DensityUtil.showToast(manager.context, msg);
	}
}

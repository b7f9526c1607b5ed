/*
 * Handles the code check reply. On success it closes the progress dialog, resets the send button
 * and closes the screen. On failure it shows the message and keeps the screen open.
 */
package com.rennovio.sdk;

/** The phone is bound: the user's data is replaced and the screen closes. */
final class ValidateCodeCallback implements HttpClient.Callback {
	private final ValidatePhoneActivity activity;

	ValidateCodeCallback(ValidatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonData data) {
		activity.dismissProgressDialog();
		// User info is replaced only when the reply carries it as an object; otherwise the
		// previous value stays.
		if (data.get("userinfo") instanceof JsonData) {
			AppState.getInstance().userInfo = (JsonData) data.get("userinfo");
		}
		activity.showToast("绑定成功");
		ValidatePhoneActivity.resetSendButton(activity);
		activity.finish();
	}

	@Override
	public void onFail(String msg) {
		activity.dismissProgressDialog();
		activity.showToast(msg);
	}
}

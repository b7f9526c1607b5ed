/*
 * Handles the SMS code request. Both outcomes close the progress dialog. Failure also shows the
 * error and resets the send button so a new code can be requested.
 */
package com.rennovio.sdk;

final class SendCodeCallback implements HttpClient.Callback {
	private final ValidatePhoneActivity activity;

	SendCodeCallback(ValidatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonData data) {
		activity.dismissProgressDialog();
		activity.showToast("验证码已发送");
	}

	@Override
	public void onFail(String msg) {
		activity.dismissProgressDialog();
		activity.showToast(msg);
		ValidatePhoneActivity.resetSendButton(activity);
	}
}

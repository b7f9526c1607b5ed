package com.rennovio.sdk;

import android.view.View;

/** Asks for an SMS code for the phone number entered, unless the countdown runs. */
final class SendCodeClickListener implements View.OnClickListener {
	private final ValidatePhoneActivity activity;

	SendCodeClickListener(ValidatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.canSendCode) {
			return;
		}
		String phone = activity.phoneInput.getText().toString().trim();
		if (!phone.matches("1\\d{10}")) {
			activity.showToast("请输入正确的手机号");
			return;
		}
		ValidatePhoneActivity.startCountdown(activity);
		ValidatePhoneActivity.sendCode(activity, phone);
	}
}

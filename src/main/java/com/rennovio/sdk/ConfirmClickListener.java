/*
 * Reads the phone number and SMS code from the validation screen, trims both and hands them to
 * ValidatePhoneActivity.validateCode; if either is empty after trimming, it shows a toast and
 * sends nothing.
 */
package com.rennovio.sdk;

import android.text.TextUtils;
import android.view.View;

/** Binds the phone with the SMS code entered. */
final class ConfirmClickListener implements View.OnClickListener {
	private final ValidatePhoneActivity activity;

	ConfirmClickListener(ValidatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String phone = activity.phoneInput.getText().toString().trim();
		String code = activity.codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			activity.showToast("请输入手机号和验证码");
			return;
		}
		ValidatePhoneActivity.validateCode(activity, phone, code);
	}
}

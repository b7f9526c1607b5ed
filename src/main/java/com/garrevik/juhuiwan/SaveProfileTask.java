package com.garrevik.juhuiwan;

import android.widget.TextView;

import com.garrevik.juhuiwan.account.AccountUtils;

/**
 * Keeps what the profile screen edited in place (the birthday) in the account store.
 */
class SaveProfileTask implements Runnable {
	private final UserInfoActivity activity;
	private final CharSequence birthday;

	SaveProfileTask(UserInfoActivity activity) {
		this.activity = activity;
		// Read on the UI thread, when the task is made.
		birthday = ((TextView) activity.findViewById(R.id.userBirth)).getText();
	}

	@Override
	public void run() {
		AccountUtils.saveBirthday(activity, birthday.toString());
	}
}

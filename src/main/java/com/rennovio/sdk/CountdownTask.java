package com.rennovio.sdk;

/** Counts the seconds until another SMS code may be asked for. */
final class CountdownTask implements Runnable {
	private final ValidatePhoneActivity activity;

	CountdownTask(ValidatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		if (activity.countdown <= 0) {
			ValidatePhoneActivity.resetSendButton(activity);
		} else {
			activity.sendCodeButton.setText(activity.countdown + "秒后重发");
			activity.handler.postDelayed(this, 1000L);
		}
	}
}

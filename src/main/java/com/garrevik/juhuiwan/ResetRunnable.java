package com.garrevik.juhuiwan;

/**
 * Once the wheels have stopped the handle can be pulled again.
 */
class ResetRunnable implements Runnable {
	private final PunishActivity activity;

	ResetRunnable(PunishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.spinToggle.setChecked(false);
		activity.spinToggle.setEnabled(true);
	}
}

package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.b.CoinHelper;

/**
 * The draw beside each punish spin: one spin in ten wins the lottery prompt (message 0).
 */
class SpinRunnable implements Runnable {
	private final PunishActivity activity;

	SpinRunnable(PunishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (CoinHelper.randomHit(activity, 100, 10) == 1) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}

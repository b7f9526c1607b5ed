package com.garrevik.juhuiwan;

import java.util.TimerTask;

/** A held press in the kill phase: the pressed player is killed (MSG_ROLE_SHOWN). */
class PressTimerTask extends TimerTask {
	private final KillerGameActivity activity;

	PressTimerTask(KillerGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(4);
	}
}

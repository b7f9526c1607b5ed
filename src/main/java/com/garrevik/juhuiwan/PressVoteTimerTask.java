package com.garrevik.juhuiwan;

import java.util.TimerTask;

/** A held press in the vote phase: the pressed player is voted out (MSG_KILL_RESULT). */
class PressVoteTimerTask extends TimerTask {
	private final KillerGameActivity activity;

	PressVoteTimerTask(KillerGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(6);
	}
}

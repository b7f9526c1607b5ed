package com.garrevik.juhuiwan;

/**
 * The fool round's 60 s countdown: every 0.1 s one tick less and message 0, down to 0; reset()
 * stops it.
 */
class CountdownTask extends Thread {
	private final FoolPlayActivity activity;
	private volatile boolean running = true;

	CountdownTask(FoolPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (running && activity.countdownTicks > 0) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			if (!running) {
				return;
			}
			activity.countdownTicks--;
			activity.timerHandler.sendEmptyMessage(0);
		}
	}

	void reset() {
		running = false;
		interrupt();
	}
}

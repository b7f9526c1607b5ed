package com.garrevik.juhuiwan;

/** The camera preview is in its container: it is sized and shown (MSG_REFRESH_PREVIEW). */
class CameraReadyTask implements Runnable {
	private final KillerGameActivity activity;

	CameraReadyTask(KillerGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(KillerGameActivity.MSG_REFRESH_PREVIEW);
	}
}

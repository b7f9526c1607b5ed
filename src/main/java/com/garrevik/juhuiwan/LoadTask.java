package com.garrevik.juhuiwan;

/** Loads the level's puzzle off the UI thread, then binds the views and shows it (msg 1). */
class LoadTask implements Runnable {
	private final HuoPinActivity activity;

	LoadTask(HuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HuoPinActivity.loadPuzzle(activity);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HuoPinActivity.initViews(activity);
				activity.handler.sendEmptyMessage(1);
			}
		});
	}
}

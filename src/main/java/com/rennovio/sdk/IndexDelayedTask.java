package com.rennovio.sdk;

/** Asks for the index data again when the first request brought none. */
final class IndexDelayedTask implements Runnable {
	private final IndexActivity activity;

	IndexDelayedTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && activity.requestEnabled
				&& AppState.getInstance().indexData == null) {
			activity.requestEnabled = false;
			activity.requestIndexData();
		}
	}
}

package com.garrevik.juhuiwan;

/** The grids are laid out: the hints already given for the level are placed again. */
class GridLayoutTask implements Runnable {
	private final HuoPinActivity activity;

	GridLayoutTask(HuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HuoPinActivity.restoreHints(activity);
	}
}

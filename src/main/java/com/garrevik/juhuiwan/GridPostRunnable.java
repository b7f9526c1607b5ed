package com.garrevik.juhuiwan;

import android.widget.GridView;
import android.widget.TextView;

/**
 * The grids are laid out: the letters revealed earlier are placed again, and each cell gets the
 * screen's prompt colouring.
 */
class GridPostRunnable implements Runnable {
	private final HuoPinBaseActivity activity;

	GridPostRunnable(HuoPinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.releaseResources();
		for (GridView grid : new GridView[] { activity.topGrid, activity.bottomGrid })
			for (int i = 0; i < grid.getChildCount(); i++)
				activity.bindPrompt((TextView) grid.getChildAt(i).findViewById(R.id.item_iv));
	}
}

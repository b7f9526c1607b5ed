package com.garrevik.juhuiwan;

import android.view.View;
import android.widget.AdapterView;

/** A character picked in a grid: mode 2 is the top grid, 1 the bottom one. */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final HuoPinActivity activity;
	private final int mode;

	GridItemClickListener(HuoPinActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mode == 2)
			HuoPinActivity.onTopCharClicked(activity, position);
		else
			HuoPinActivity.onBottomCharClicked(activity, position);
	}
}

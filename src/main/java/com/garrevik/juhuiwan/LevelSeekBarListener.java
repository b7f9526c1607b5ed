/*
 * Turns user moves of the player-count bar into a level by adding minLevel to the progress.
 */
package com.garrevik.juhuiwan;

import android.widget.SeekBar;

/**
 * The spy set-up's player-count bar: progress 0 is the minimum level.
 */
class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final SpyActivity activity;

	LevelSeekBarListener(SpyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made from code are ignored; e.g. minLevel 4 at progress 2 shows level 6.
		if (fromUser) {
			activity.updateLevelViews(activity.minLevel + progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

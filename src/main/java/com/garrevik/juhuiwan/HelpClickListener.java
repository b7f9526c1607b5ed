package com.garrevik.juhuiwan;

import android.view.View;

/** Asks the other players for help with this level's word. */
class HelpClickListener implements View.OnClickListener {
	private final HuoPinClassicalActivity activity;

	HelpClickListener(HuoPinClassicalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uploadSeekRequest(activity, activity.gameData, activity.level);
	}
}

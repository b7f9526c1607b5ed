package com.garrevik.juhuiwan;

import android.view.View;

import com.garrevik.juhuiwan.d.Navigator;

/** The word puzzle's share button: asks friends for help with this word. */
class ShareClickListener implements View.OnClickListener {
	private final HuoPinBaseActivity activity;

	ShareClickListener(HuoPinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.shareHelp(activity);
	}
}

package com.garrevik.juhuiwan;

import android.view.View;

import com.garrevik.juhuiwan.d.Navigator;

/** Expert mode: the words other players asked help for. */
class ExpertModeClickListener implements View.OnClickListener {
	private final HuoPinChooseActivity activity;

	ExpertModeClickListener(HuoPinChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.openUgcHome(activity);
	}
}

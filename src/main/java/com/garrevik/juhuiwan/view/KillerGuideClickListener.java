package com.garrevik.juhuiwan.view;

import android.view.View;

/** The guide's confirm button: the guide is put away. */
class KillerGuideClickListener implements View.OnClickListener {
	private final KillerGuideView guide;

	KillerGuideClickListener(KillerGuideView guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		guide.setVisibility(View.GONE);
	}
}

package com.garrevik.juhuiwan;

import android.content.Intent;
import android.view.View;

/** The "nearby" award of a passed level: its coupon is claimed on the coupon screen. */
class AwardClickListener implements View.OnClickListener {
	private final HuoPinBaseActivity activity;

	AwardClickListener(HuoPinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MeiShiActivity.class));
	}
}

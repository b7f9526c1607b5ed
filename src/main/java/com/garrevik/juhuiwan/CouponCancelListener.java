package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.d.Navigator;

/** The coupon was given up: on to the next word. */
class CouponCancelListener implements DialogInterface.OnCancelListener {
	private final HuoPinBaseActivity activity;

	CouponCancelListener(HuoPinBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Navigator.goNextHuopin(activity);
	}
}

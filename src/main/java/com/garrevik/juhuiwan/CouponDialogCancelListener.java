package com.garrevik.juhuiwan;

import android.content.DialogInterface;

/**
 * Confirming the coupon dialog leaves the coupon screen (message 6).
 */
class CouponDialogCancelListener implements DialogInterface.OnCancelListener {
	private final MeiShiActivity activity;

	CouponDialogCancelListener(MeiShiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.handler.sendEmptyMessage(6);
	}
}

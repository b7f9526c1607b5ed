package com.garrevik.juhuiwan.view;

import android.content.Context;

/**
 * The coupon question (confirm = leave the coupon).
 */
public class CouponDialog extends CancelDialog {
	public CouponDialog(Context context, int iconRes, int bgRes) {
		super(context, iconRes, bgRes);
	}

	public void setContentText(String text) {
		setMessage(text);
	}
}

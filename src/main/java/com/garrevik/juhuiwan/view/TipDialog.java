package com.garrevik.juhuiwan.view;

import android.content.Context;

import com.garrevik.juhuiwan.R;

/**
 * Shows a text (the notice) under a picture, aligned by the given gravity.
 */
public class TipDialog extends CancelDialog {
	public TipDialog(Context context, int drawableRes, int gravity) {
		super(context, drawableRes, R.drawable.dialog_cancel_bg);
		messageText.setGravity(gravity);
	}

	public void setContent(String content) {
		setMessage(content);
	}
}

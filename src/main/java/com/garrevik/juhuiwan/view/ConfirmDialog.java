/*
 * Both setters write the same message view, so whichever of setTip or setContentText runs last
 * wins.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;

/**
 * A yes/no question (confirm = cancel listener).
 */
public class ConfirmDialog extends CancelDialog {
	public ConfirmDialog(Context context, int iconRes, int bgRes) {
		super(context, iconRes, bgRes);
	}

	public void setTip(String text) {
		setMessage(text);
	}

	public void setContentText(String text) {
		setMessage(text);
	}
}

package com.garrevik.juhuiwan.view;

import android.content.Context;

/**
 * A hint with a confirm button (confirm = cancel listener).
 */
public class HintDialog extends CancelDialog {
	public HintDialog(Context context, int iconRes, int bgRes) {
		super(context, iconRes, bgRes);
	}

	public void setHintText(String text) {
		setMessage(text);
	}
}

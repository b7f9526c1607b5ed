package com.garrevik.juhuiwan.view;

import android.content.Context;

import com.garrevik.juhuiwan.R;

/**
 * Shows the notice text on the given background, aligned by the given gravity.
 */
public class NoticeDialog extends CancelDialog {
	public NoticeDialog(Context context, int bgRes, int gravity) {
		super(context, R.drawable.logo_sm, bgRes);
		messageText.setGravity(gravity);
	}

	public void setNotice(String notice) {
		setMessage(notice);
	}
}

package com.garrevik.juhuiwan.view;

import android.app.Activity;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.e.NoticeRecord;

/**
 * Shows a prize notice's text (confirm = cancel listener).
 */
public class ResultDialog extends CancelDialog {
	public ResultDialog(Activity activity, NoticeRecord notice) {
		super(activity, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
		setMessage(notice.content);
	}
}

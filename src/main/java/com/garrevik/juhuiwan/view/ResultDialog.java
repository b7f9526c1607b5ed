package com.garrevik.juhuiwan.view;

import android.app.Activity;

import com.garrevik.juhuiwan.e.NoticeRecord;

/** A notice shown when a puzzle is solved (a prize, an announcement). */
public class ResultDialog extends CancelDialog {
	public ResultDialog(Activity activity, NoticeRecord notice) {
		super(activity);
		setMessage(notice.content);
	}
}

package com.garrevik.juhuiwan.view;

import android.content.Context;

import com.garrevik.juhuiwan.R;

/**
 * A one-off prompt: type 3 asks for a rating, type 4 announces the lottery.
 */
public class PromptDialog extends CancelDialog {
	public PromptDialog(Context context, int type) {
		super(context, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
		setMessage(context.getString(type == 4 ? R.string.prompt_lottery : R.string.prompt_rating));
	}
}

/*
 * Shows a dialog whose content is a BdWaitingView, built in onCreate from this dialog and the
 * stored context.
 */
package com.garrevik.juhuiwan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 等待对话框
 */
public final class WaitingDialog extends Dialog {

	static int baseTextSize = 16; // 标准字体大小
    static int basePadding  = 12; // 标准padding

	private Context context;
	String message;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(new BdWaitingView(this, context));
	}

	/**
	 * 等待对话框
	 */
	protected WaitingDialog(Context context, String message) {
		super(context);
		// Kept for onCreate, which passes it to the content view.
		this.context = context;
		this.message = message;
	}

}

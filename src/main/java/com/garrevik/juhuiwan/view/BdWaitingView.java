/*
 * Builds the body of a WaitingDialog: a spinner centred above the dialog's message in light grey.
 * The constructor reads the screen width and derives text size and padding from AppConfig.density.
 * initView runs last because it needs all three values. Only the dialog and context are passed in;
 * everything else is computed here.
 */
package com.garrevik.juhuiwan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrevik.juhuiwan.util.AppConfig;

/**
 * 等待控件
 */
public class BdWaitingView extends LinearLayout {
	public BdWaitingView(WaitingDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		this.context = context;
		// Context must be an Activity, because the cast is used to read the screen width in
		// pixels.
		final DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 初始化定值
        textSize = (int) (WaitingDialog.baseTextSize * Math.sqrt(AppConfig.density));
        // Padding grows linearly with density. For example, with density 2.0 a base of 10 gives 20
        // pixels.
        padding = (int) (WaitingDialog.basePadding * AppConfig.density);
		// Must stay after the three assignments above, since initView reads screenWidth, textSize
		// and padding.
		this.initView();
	}
	final WaitingDialog dialog;
	private Context context;
	private int screenWidth;

	private int textSize, padding;

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Vertical, so the spinner sits above the message.
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 初始化样式
		this.setBackgroundColor(Color.TRANSPARENT);

		ProgressBar pro = new ProgressBar(context);
		pro.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams measureLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		measureLayout.gravity = Gravity.CENTER;
		pro.setLayoutParams(measureLayout);
		this.addView(pro);

		TextView msgTextView = new TextView(context);
		// The message is read once, when the view is built, so later changes to dialog.message do
		// not show here.
		msgTextView.setText(dialog.message);
		measureLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		measureLayout.gravity = Gravity.CENTER;
		// The full screen width replaces MATCH_PARENT, so the centred text spans the screen.
		measureLayout.width = screenWidth;
		msgTextView.setGravity(Gravity.CENTER);
		msgTextView.setLayoutParams(measureLayout);
		msgTextView.setBackgroundColor(Color.TRANSPARENT);
		msgTextView.setPadding(padding, padding, padding, padding);
		// setTextSize(int) takes scaled pixels, so the platform applies the display scale on top
		// of the square-root factor.
		msgTextView.setTextSize(textSize);
		msgTextView.setTextColor(0xffe5e5e5);
		this.addView(msgTextView);

	}
}

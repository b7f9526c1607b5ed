/*
 * Shows a translucent confirmation dialog. Its layout holds a board image plus confirm and cancel
 * image buttons, and once onCreate has inflated it, each of the three is shrunk from its natural
 * size by a factor taken from the screen size. Confirm runs a Lua function whose name and argument
 * depend on the retake flag given to the constructor, then dismisses the dialog. Cancel and the
 * back key only dismiss.
 */
package com.garrevik.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.juhuiwan.R;
import com.garrevik.utils.JLog;
import com.garrevik.utils.LuaFuncReg;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/**
	 * Static, so it holds the Activity of the most recently constructed instance; adjustViewSize
	 * reads that Activity's window manager to get the display size.
	 */
	private static Activity mContext;

	public Dialog mDialog;

	public ImageView m_sureImage, m_canceImage, m_board;

	private WindowManager mWindowManager;

	private static final int DESIGN_SCREEN_WIDTH = 1536;
	private static final int DESIGN_SCREEN_HEIGHT = 2048;

	private static float SCALE = 1;

	public boolean isRetake;

	public ConfirmDialog(Activity context, boolean isRetakeArg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		isRetake = isRetakeArg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		mDialog = this;

		m_canceImage = (ImageView) this.findViewById(R.id.btn_cancel);
		m_canceImage.setOnClickListener(this);
		m_sureImage = (ImageView) this.findViewById(R.id.btn_confirm);
		m_sureImage.setOnClickListener(this);
		m_board = (ImageView) this.findViewById(R.id.back_board);

		adjustViewSize(m_board);
		adjustViewSize(m_sureImage);
		adjustViewSize(m_canceImage);
	}

	@Override
	public void onBackPressed() {
		mDialog.dismiss();

	}

	/**
	 * Scales one view, which must sit in a RelativeLayout because its layout params are cast to
	 * that type. The factor is the larger of the width and height ratios to the 1536x2048 design
	 * size, replaced by 240/512 when it is above 0.5. A 1080x1920 screen gives max(0.703, 0.9375)
	 * = 0.9375, so 0.46875 is used; a 480x800 screen keeps 0.390625.
	 */
	private void adjustViewSize(View v) {
		mWindowManager = mContext.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		float w = dm.widthPixels;
		float h = dm.heightPixels;
		JLog.d("dm.widthPixels, dm.heightPixels: " + w + ", " + h);

		float sx = (float) w / DESIGN_SCREEN_WIDTH;
		float sy = (float) h / DESIGN_SCREEN_HEIGHT;
		JLog.d("scaleX, scaleY: " + sx + ", " + sy);
		SCALE = Math.max(sx, sy);
		if (SCALE > (double) 0.5)
			SCALE = (float) 240 / 512;
		JLog.d("SCALE: " + SCALE);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs yields the view's own preferred size, which is then
		// multiplied by the factor and truncated to whole pixels.
		v.measure(widthSpec, heightSpec);
		int initialW = v.getMeasuredWidth();
		int initialH = v.getMeasuredHeight();
		JLog.d("View's w,h: " + initialW + ", " + initialH);

		int betaW = (int) (initialW * SCALE);
		int betaH = (int) (initialH * SCALE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		lp.width = betaW;
		lp.height = betaH;

		v.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			JLog.d("btn_confirm btn pressed.");
			// In retake mode the retake Lua function receives "66"; otherwise the plain function
			// receives "6".
			String key=isRetake?"retakeBackActionBtnKiller":"backActionBtnKiller";
			LuaFuncReg.executeLuaFunction(key, isRetake?"66":"6");
			mDialog.dismiss();
			break;
		case R.id.btn_cancel:
			JLog.d("btn_cancel btn pressed.");
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}

}

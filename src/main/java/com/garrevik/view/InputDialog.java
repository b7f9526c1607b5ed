/*
 * Collects one line of text in a fullscreen translucent dialog. onCreate fills an EditText with
 * the value passed to the constructor, focuses it and schedules the soft keyboard, and each
 * window-focus change rescales the field and its button. Tapping the button hands the typed text
 * to the Lua function "inputSuccess" and closes the dialog; tapping the root layout closes it
 * without calling Lua. setEditTextInfo works only after onCreate, because the EditText is looked
 * up there.
 */
package com.garrevik.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.juhuiwan.R;
import com.garrevik.utils.JLog;
import com.garrevik.utils.LuaFuncReg;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialog extends Dialog implements View.OnClickListener {

	private static Activity mContext;
	private RelativeLayout rootLayout;
	private ImageView editImage;
	private EditText editText;
	private WindowManager mWindowManager;
	private String curValue;

	private static final int DESIGN_SCREEN_WIDTH = 1536;
	private static final int DESIGN_SCREEN_HEIGHT = 2048;

	private static float SCALE = 1;

	public InputDialog(Activity context, String value) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		curValue = value;

	}

	/**
	 * Unknown codes leave the field unchanged. 0x10 only masks the characters through a
	 * transformation method and does not change the input type.
	 */
	public void setEditTextInfo(int inputType) {
		switch (inputType) {
		case 0x01:// text
			editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
			break;
		case 0x02:
			editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			break;
		case 0x03:// phone
			editText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
			break;
		case 0x10:// password
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input);

		rootLayout = (RelativeLayout) this.findViewById(R.id.input_dialog_root);
		rootLayout.setOnClickListener(this);
		editImage = (ImageView) this.findViewById(R.id.button_edit);
		editImage.setOnClickListener(this);
		editText = (EditText) this.findViewById(R.id.input_edit);
		editText.setText(curValue);
		editText.requestFocus();

		// show the soft keyboard once the dialog has had time to appear
		Timer timer = new Timer();
		// The task runs once on the Timer's own thread, 500 ms after onCreate.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 500);

	}

	/**
	 * Runs both when focus is gained and when it is lost, so the two views are resized each time.
	 * Each pass starts from a fresh unconstrained measurement rather than from the current layout
	 * params.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		adjustViewSize(editText);
		adjustViewSize(editImage);

	}

	

	/**
	 * The factor is max(width/1536, height/2048), replaced by 240/512 when it exceeds 0.5. The
	 * parent must be a LinearLayout, since the params are cast to that type.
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
		v.measure(widthSpec, heightSpec);
		int initialW = v.getMeasuredWidth();
		int initialH = v.getMeasuredHeight();
		JLog.d("View's w,h: " + initialW + ", " + initialH);

		// For example, an EditText measuring 600x120 at scale 0.46875 becomes 281x56 after
		// truncation.
		int betaW = (int) (initialW * SCALE);
		int betaH = (int) (initialH * SCALE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		lp.width = betaW;
		lp.height = betaH;

		v.setLayoutParams(lp);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Touching the area outside the edit controls closes the dialog without reporting any
		// text.
		case R.id.input_dialog_root:
			dismiss();
			break;
		case R.id.button_edit:
			String inputText = editText.getText().toString();
			LuaFuncReg.executeLuaFunction("inputSuccess", inputText);
			dismiss();
			break;
		default:
			break;
		}
	}
}

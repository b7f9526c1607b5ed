/*
 * Screen for binding a phone number: the user requests an SMS code, then submits the number and
 * the code. sendCode and validateCode show the progress dialog and send commands through the
 * manager's HTTP client, with callbacks that receive this activity. startCountdown and
 * resetSendButton drive the send button's 60-second lockout through canSendCode, countdown and a
 * CountdownTask posted on the Handler, which onDestroy removes.
 */
package com.rennovio.sdk;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ValidatePhoneActivity extends VTimeBaseActivity {
	EditText phoneInput;
	EditText codeInput;
	TextView sendCodeButton;

	/**
	 * Cleared while the countdown runs; resetSendButton sets it again.
	 */
	boolean canSendCode = true;
	Handler handler = new Handler();
	/**
	 * Seconds left in the lockout; both startCountdown and resetSendButton put it back to 60.
	 */
	int countdown = 60;

	/**
	 * Created once per activity and reused, so removeCallbacks finds the same instance that
	 * postDelayed queued.
	 */
	Runnable countdownRunnable = new CountdownTask(this);

	private EditText createInputField() {
		EditText input = new EditText(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Full width with weight 1 lets the field fill whatever the label and button leave in the
		// row.
		params.weight = 1;
		input.setLayoutParams(params);
		input.setSingleLine();
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setTextColor(0xFF000000);
		input.setTextSize(14);

		return input;
	}

	// 请求发送短信验证码
	static void sendCode(ValidatePhoneActivity activity, String phoneNumber) {
		activity.showProgressDialog();
		HashMap<String, String> params = new LinkedHashMap<>();
		// userid comes from the shared user info and is empty when none is held. LinkedHashMap
		// keeps the insertion order userid, mobile.
		params.put("userid", getUserInfo("userid"));
		params.put("mobile", phoneNumber);
		// getIntence with this activity also makes it the manager's current Context.
		VTimeSDKManager.getIntence(activity).httpClient.sendCommand("010103", params,
				new SendCodeCallback(activity));
	}

	// 提交手机号与验证码进行绑定
	static void validateCode(ValidatePhoneActivity activity, String phoneNumber,
			String inputCode) {
		activity.showProgressDialog();
		HashMap<String, String> params = new LinkedHashMap<>();
		params.put("userid", getUserInfo("userid"));
		params.put("mobile", phoneNumber);
		params.put("vaildnum", inputCode);
		VTimeSDKManager.getIntence(activity).httpClient.sendCommand("010104", params,
				new ValidateCodeCallback(activity));
	}

	static void resetSendButton(ValidatePhoneActivity activity) {
		activity.canSendCode = true;
		activity.countdown = 60;
		activity.sendCodeButton.setBackgroundColor(0xFF5582BD);
		activity.sendCodeButton.setText("获取验证码");
		// Dropping the pending task stops a countdown that may still be queued, and the button
		// returns to its blue, ready state.
		activity.handler.removeCallbacks(activity.countdownRunnable);
	}

	static void startCountdown(ValidatePhoneActivity activity) {
		activity.countdown = 60;
		activity.canSendCode = false;
		activity.sendCodeButton.setBackgroundColor(0xFFA6A6A6);
		// The button turns grey, and the first tick is posted one second later.
		activity.handler.postDelayed(activity.countdownRunnable, 1000L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 创建界面
		LinearLayout phoneContainer = DensityUtil.createRow(this);
		phoneInput = createInputField();
		sendCodeButton = new TextView(this);
		sendCodeButton.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(90.0F), DensityUtil.dpToPx(30.0F)));
		sendCodeButton.setTextSize(14);
		sendCodeButton.setTextColor(0xFFFFFFFF);
		sendCodeButton.setText("获取验证码");
		sendCodeButton.setGravity(Gravity.CENTER);
		sendCodeButton.setBackgroundColor(0xFF5582BD);
		// This button is added to the code row below, after the code input, not to the phone row.
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		phoneContainer.addView(DensityUtil.createLabel(this, "手机号："));
		phoneContainer.addView(phoneInput);

		LinearLayout codeContainer = DensityUtil.createRow(this);
		codeInput = createInputField();
		codeContainer.addView(DensityUtil.createLabel(this, "输入验证码"));
		codeContainer.addView(codeInput);
		codeContainer.addView(sendCodeButton);

		LinearLayout confirmButton = DensityUtil.createRow(this);
		TextView confirmButtonText = DensityUtil.createLabel(this, "确定");
		confirmButtonText.setTextSize(18);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.addView(confirmButtonText);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		LinearLayout.LayoutParams fillParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		fillParam.weight = 1;

		LinearLayout tipContainer = new LinearLayout(this);
		tipContainer.setPadding(DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F),
				DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F));
		tipContainer.setLayoutParams(fillParam);
		tipContainer.setOrientation(LinearLayout.VERTICAL);

		TextView tipTitle = DensityUtil.createLabel(this, "绑定手机号的好处：");
		tipTitle.setTextColor(0xFF515151);
		tipTitle.setTextSize(16);

		TextView tipContent = new TextView(this);
		tipContent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tipContent.setTextColor(0xFFA6A6A6);
		// Adds 2 pixels of extra space between lines, with a multiplier of 1.
		tipContent.setLineSpacing(2f, 1f);
		tipContent.setTextSize(14);
		String tip = "你的勇气值得赞许！<br>"
				+ "以下tips是你勇气的嘉赏。<br>"
				+ "1、绑定了手机号码，在同一个手机号码下通过相同游戏获得的V币即可累积<br>"
				+ "2、绑定了手机号码，在同一个手机号码下通过不同游戏获得的V币亦可累积，令你能够更快更方便地获得心仪的礼物。<br>"
				+ "3、首次绑定，还可额外获得500V币的奖励哦！<br>";
		// Html.fromHtml turns the <br> tags into line breaks.
		tipContent.setText(Html.fromHtml(tip));

		tipContainer.addView(tipTitle);
		tipContainer.addView(tipContent);

		TitleBar2 titleBar = new TitleBar2(this);
		titleBar.setTitle("手机号验证");

		LinearLayout container = new LinearLayout(this);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(titleBar);
		container.addView(phoneContainer);
		container.addView(DensityUtil.createDivider(this));
		container.addView(codeContainer);
		container.addView(DensityUtil.createDivider(this));
		// Rows added without children form blank bands between the dividers.
		container.addView(DensityUtil.createRow(this));
		container.addView(DensityUtil.createDivider(this));
		container.addView(confirmButton);
		container.addView(DensityUtil.createDivider(this));
		container.addView(DensityUtil.createRow(this));
		container.addView(DensityUtil.createDivider(this));
		container.addView(tipContainer);

		container.setBackgroundColor(0xFFF5F5F5);

		// The ScrollView lets the whole column scroll when it is taller than the window.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollView.addView(container);
		setContentView(scrollView);

		// Pre-fills the number from the user info; it is empty when none is held.
		phoneInput.setText(getUserInfo("phone"));
	}

	@Override
	protected void onDestroy() {
		// Removed before teardown, so no queued tick runs after the activity is destroyed.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}
}

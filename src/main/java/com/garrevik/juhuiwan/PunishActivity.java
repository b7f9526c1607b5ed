/*
 * Punishment spinner with two wheels that roll to a state and an action drawn from a word bank,
 * plus a daily-limited ad request that runs once the screen is laid out. startSpin disables the
 * toggle, starts a worker thread, and rebuilds both wheel lists so that the last entry of each is
 * the word bank's chosen word. It then animates each wheel to that entry and posts resetRunnable
 * after 2 s. checkAdChance refreshes the daily allowance and requests a VTime ad while chances and
 * a network remain; otherwise it posts codes that handleMessage turns into a dialog or toasts. A
 * rule overlay opens from its button and closes when touched.
 */
package com.garrevik.juhuiwan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.Vtime.Adon.SDK.VTimeSDKAdView;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.d.GameStats;
import com.garrevik.juhuiwan.e.WordBank;
import com.garrevik.juhuiwan.b.WordBankFactory;
import com.garrevik.juhuiwan.scrollpicker.WheelAdapter;
import com.garrevik.juhuiwan.scrollpicker.WheelView;
import com.garrevik.juhuiwan.view.PromptDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PunishActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	Context context;
	ToggleButton spinToggle;
	private ImageView closeButton, ruleButton;
	private PromptDialog resultDialog;
	private WheelView stateWheel, actionWheel;
	private String[] stateItems, actionItems;
	Settings prefs;
	private WordBank wordBank;
	/**
	 * Number of filler entries placed before the chosen word, which is why the wheel arrays hold
	 * 51 items.
	 */
	private final int spinCount = 50;
	Handler handler;
	private Handler delayHandler;
	private Runnable resetRunnable;
	VTimeSDKAdView adView;

	public PunishActivity() {
		handler = new ActivityMessageHandler(this);
		delayHandler = new Handler();
		resetRunnable = new ResetRunnable(this);
	}

	final void startSpin() {
		// Disabled so a new spin cannot start from the toggle while this one runs.
		spinToggle.setEnabled(false);
		Thread workerThread = new Thread(new SpinRunnable(this));
		workerThread.start();

		// A fresh word bank and fresh lists are built for every spin.
		loadWordLists();
		stateWheel.setAdapter(new WheelAdapter(stateItems, (byte) 0));
		actionWheel.setAdapter(new WheelAdapter(actionItems, (byte) 0));
		stateWheel.reset();
		actionWheel.reset();
		// The target is index 50, the chosen word, so scrolling there from the reset position
		// passes all 50 filler entries.
		stateWheel.setCurrentItem(stateItems.length - 1, true);
		actionWheel.setCurrentItem(actionItems.length - 1, true);
		// resetRunnable runs 2000 ms later through delayHandler.
		delayHandler.postDelayed(resetRunnable, 2000);
		GameStats.onPunishSpin(this.getActivity());
	}

	private void loadWordLists() {
		wordBank = WordBankFactory.create(getActivity());
		// With a 3-item stateList, indices 0 to 49 cycle item 0, 1, 2, 0, … and index 50 holds
		// wordState. Both lists must be non-empty, since i % length divides by their size.
		stateItems = new String[51];
		actionItems = new String[51];
		List wordLists = wordBank.stateList;
		int length = wordLists.size();
		for (int i = 0; i < spinCount; i++) {
			stateItems[i] = (String) wordLists.get(i % length);
		}
		stateItems[spinCount] = wordBank.wordState;

		wordLists = wordBank.actionList;
		length = wordLists.size();
		for (int i = 0; i < spinCount; i++) {
			actionItems[i] = (String) wordLists.get(i % length);
		}
		actionItems[spinCount] = wordBank.wordAction;
	}

	// Resets the ad chances once a new day starts, then requests an ad if a chance is left.
	void checkAdChance() {
		Settings chanceSettings = new Settings(context);
		Settings resetSettings = new Settings(context);
		int lastResetTime = resetSettings.getAdResetTime();
		int currentTime = resetSettings.getCurrentTime();
		// Once now passes the stored reset time, chances return to 3, state and fail count return
		// to 0, and the next reset time is derived through toDayTime from now in milliseconds.
		if (currentTime > lastResetTime) {
			resetSettings.setAdChances(3);
			resetSettings.setAdState(0);
			resetSettings.setAdFailCount(0);
			resetSettings.setAdResetTime(AppUtils.toDayTime(currentTime * 1000L));
		}
		if (chanceSettings.getAdChances() > 0) {
			if (AppUtils.isNetworkAvailable(context)) {
				Settings countSettings = new Settings(context);
				int chances = countSettings.getAdChances();
				// The guard keeps the stored chance count from going below zero.
				if (chances > 0) {
					chances--;
					countSettings.setAdChances(chances);
				}
				int adState = prefs.getAdState();
				prefs.setAdState(adState);
				adView.requestAdView(context, "YOUR_VTIME_APP_ID", "YOUR_VTIME_APP_SECRET", 10);
			} else {
				// The message code is the new fail count, so a count of 1 shows the
				// coin_not_enough toast and a count of 4 shows the not-active toast and saves
				// state 4; other counts match no case.
				int failCount = prefs.getAdFailCount();
				prefs.setAdFailCount(failCount + 1);
				handler.sendEmptyMessage(failCount + 1);
			}
		} else if (prefs.getAdState() == 4) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			resultDialog = new PromptDialog(context, 4);
			resultDialog.show();
			MobclickAgent.onEvent(context, "yuan_dan_lottery_show");
			break;
		case 1:
			((BaseActivity) context).showToast(R.string.coin_not_enough);
			break;
		case 4:
			((BaseActivity) context).showToast(R.string.ad_vtime_not_active);
			prefs.setAdState(4);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toggle_spin:
			MobclickAgent.onEvent(context, "punish_pull_handler");
			startSpin();
			break;
		case R.id.btn_close:
			finish();
			break;
		case R.id.iv_action_rule_ask:
			// The overlay is made visible and given this activity as its touch listener, so
			// onTouch can hide it.
			final RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.layout_action_rule);
			rootLayout.setOnTouchListener(this);
			rootLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.punish_game;
		super.onCreate(savedInstanceState);
		context = this;
		prefs = new Settings(context);

		spinToggle = (ToggleButton) findViewById(R.id.toggle_spin);
		spinToggle.setOnClickListener(this);

		closeButton = (ImageView) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		ruleButton = (ImageView) findViewById(R.id.iv_action_rule_ask);
		ruleButton.setOnClickListener(this);

		stateWheel = (WheelView) findViewById(R.id.wheel_state);
		actionWheel = (WheelView) findViewById(R.id.wheel_action);

		// Posting to the toggle defers checkAdChance until after onCreate returns and the view is
		// attached.
		spinToggle.post(new InitRunnable(this));

		// adView is created after the post call but before the posted runnable can run, because
		// onCreate finishes first on the main thread.
		adView = new VTimeSDKAdView(context);
		adView.setVTimeSDKListenr(new AdListener(this));

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN on the rule overlay hides it and consumes the touch; every other touch
		// returns false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			final int id = v.getId();
			switch (id) {
			case R.id.layout_action_rule:
				RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.layout_action_rule);
				rootLayout.setVisibility(View.GONE);
				return true;
			default:
				break;
			}
			break;
		default:
			final String msg = "event.getAction()" + event.getAction();
		}
		return false;
	}

	/**
	 * Posted from onCreate: checks the day's ad chance once the screen is up.
	 */
	static class InitRunnable implements Runnable {
		private final PunishActivity activity;

		InitRunnable(PunishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.checkAdChance();
		}
	}
}

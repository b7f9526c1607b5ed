/*
 * Runs the classical mode of the huopin word game. initData picks the word for the saved level,
 * either fresh from the data source or a saved word checked by validateWord, and strips line
 * breaks from the two helper strings that fill the bottom and top letter grids. Revealed answer
 * positions are kept in settings as a string of digits 0 to 3: showIntro adds one random new
 * position, releaseResources replays them all, and once all four are revealed the level ends.
 * goToNextStage pays coins, shows the pass overlay, advances the level, and either starts the
 * nearby location step or sends MSG_PASS_INFO. Help request state arrives through push results and
 * the data source and leaves through background upload threads, while a timer thread sends message
 * 0 once a second to redraw the hint cooldown.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.data.LevelHelper;
import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.helper.SoundPlayer;
import com.garrevik.juhuiwan.object.WordEntity;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.BitmapUtil;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoPinClassicalActivity extends HuoPinBaseActivity {
	
	/**
	 * Absolute end time of the hint cooldown, in the same seconds as AppUtils.currentTimeSeconds;
	 * 0 means no cooldown was saved.
	 */
	private int savedCooldown;
	/**
	 * Set when the screen was opened from a push click or the stored request is already solved; it
	 * turns on the red answer letters in bindPrompt and the answer bitmap in setupIntroState.
	 */
	private boolean isFromPush = false;
	/**
	 * Pushed answer bitmap sizes scale with screen density; at density 2 the image is 600 by 90
	 * pixels with text size 100.
	 */
	private int shareImageWidth = (int) (300 * AppConfig.density);
	private int shareImageHeight = (int) (45 * AppConfig.density);
	private int shareTextSize = (int) (50 * AppConfig.density);
	/**
	 * Length in milliseconds of one fade-in cycle of the answer bitmaps, which repeats without
	 * end.
	 */
	private int shareAnimDuration = 3000;
	
	@Override
	protected void setupListeners() {
		helpButton.setOnClickListener(new HelpClickListener(this));
		hintButton.setOnClickListener(new HintClickListener(this));
		// MSG_SHOW_HELP is sent when this level already has a help request, either from the saved
		// request level or from a stored request for this user and answer.
		if ((gameSettings.getRequestLevel() == level || UgcDataSource.hasRequest(context, level, Constants.userId, AppUtils.encode(context, answer)))) {
			handler.sendEmptyMessage(MSG_SHOW_HELP);
		}
	}
	
	/**
	 * Reads the coin count from storage again rather than reusing the coins field, then shows it.
	 */
	final void fadeInWrapper() {
		coins = CoinHelper.getCoins(context);
		((TextView) findViewById(R.id.huopin_coin_num)).setText(String.valueOf(coins));
	}
	
	/**
	 * Builds the help request from the word: each text field goes through AppUtils.encode, both
	 * helper strings lose their line breaks, and isSolved starts at 0. A JSONException only prints
	 * its trace, and the object built so far is still sent; without a network nothing is sent.
	 */
	public void uploadSeekRequest(Activity activity, WordEntity word, int currentLevel) {
		JSONObject object = new JSONObject();
		try {
			object.put("seekerId", Constants.userId);
			object.put("seekerName", AppUtils.encode(activity, AccountUtils.getUserName(activity)));
			object.put("currentLevel", currentLevel);
			object.put("answer", AppUtils.encode(activity, word.keyword));
			object.put("confusingOne", AppUtils.encode(activity, word.assistString1.replaceAll("\r|\n", "")));
			object.put("confusingTwo", AppUtils.encode(activity, word.assistString2.replaceAll("\r|\n", "")));
			object.put("categoryName", AppUtils.encode(activity, word.category));
			object.put("isSolved", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (AppUtils.isNetworkAvailable(activity)) {
			new Thread(new SeekHelpTask(this, object, activity, currentLevel)).start();
		}
	}
	
	@Override
	protected void loadGameData() {}

	@Override
	protected void initData() {
		level = gameSettings.getHuoPinLevel();
		// Even levels use compact mode, which swaps the grid that holds the first two answer
		// letters; level 4 is compact and level 5 is not.
		compactMode = level % 2 == 0;
		// A flag of 0 loads the level's word and stores it; any other value reuses the stored word
		// once validateWord has checked it.
		int caseNo = gameSettings.getSavedWordFlag();
		gameData = new WordEntity();
		if (caseNo == 0) {
			gameData = UgcDataSource.getWordByLevel(context, level);
			gameSettings.setCurrentWord(gameData);
		} else {
			gameData = gameSettings.getCurrentWord();
			gameData = validateWord(gameData);
			Logger.log(gameData.keyword);
		}
		// This only reports the case. A missing helper string is treated as empty below.
		if (gameData.assistString1 == null || gameData.assistString2 == null) {
			AppUtils.reportError(context, "assistString is null:level-" + level + ";" 
					+ "wordEntity.keyword-" + gameData.keyword + ";" 
					+ "wordEntity.assistString1-" + gameData.assistString1 + ";" 
					+ "wordEntity.assistString2-" + gameData.assistString2, null);
		}
		answer = gameData.keyword;
		bottomLetters = gameData.assistString1 == null ? "" : gameData.assistString1.replaceAll("\r|\n", "");
		topLetters = gameData.assistString2 == null ? "" : gameData.assistString2.replaceAll("\r|\n", "");
		category = gameData.category;
		gameSettings.setCurrentAnswer(answer);
		
		coins = CoinHelper.getCoins(context);
		// Runs after coins are read; it may start the hint timer thread.
		loadSavedState();
		introShown = gameSettings.isIntroShown();
		if (gameSettings.isHuoPinFirstEnter()) {
			gameSettings.setHuoPinFirstEnter(false);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A non-null result means the screen was opened from a push click. Its custom content is
		// JSON holding the request id and the solver's id and name, which mark the stored request
		// as solved.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			MobclickAgent.onEvent(context, "ugc_huopin_xinge_push");
			isFromPush = true;
			String custom = click.getCustomContent();
			if (custom != null && custom.length() != 0) {
				try {
					JSONObject object = new JSONObject(custom);
					int id = object.getInt("id");
					int userId = object.getInt("solutionistId");
					String userName = object.getString("solutionistName");
					UgcDataSource.markRequestSolved(context, id, userId, userName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Without a push, the flag is still set when the stored request for this level, user
			// and encoded answer is already solved.
			isFromPush = UgcDataSource.isRequestSolved(context, gameSettings.getHuoPinLevel(), Constants.userId, AppUtils.encode(context, answer));
		}
	}

	/**
	 * The revealed positions form a digit string, for example "13" after positions 1 and 3. The
	 * random index is redrawn until it is not in that string, then appended and revealed. With all
	 * four digits present no letter is revealed and the level ends.
	 */
	final void showIntro() {
		Random random = new Random();
		int index = random.nextInt(4);
		String revealedItemString = gameSettings.getRevealedLetters();
		if (revealedItemString.length() == 4) {
			goToNextStage();
		} else {
			while (revealedItemString.contains(String.valueOf(index))) {
				index = random.nextInt(4);
			}
			gameSettings.setRevealedLetters(revealedItemString + index);
			revealLetter(index);
		}
	}
	
	// Places the answer letter at the given index from the grid that holds it
	private void revealLetter(int index) {
		String letter = answer.substring(index, index + 1);
		// Normally answer positions 0 and 1 come from the bottom grid and 2 and 3 from the top;
		// compact mode swaps them, so index 3 in compact mode is a bottom reveal.
		boolean isBottomReveal = compactMode ? index >= 2 : index < 2;
		if (isBottomReveal) {
			// Only the first grid cell with a matching letter is used; if no cell matches, nothing
			// is placed.
			for (int i = 0; i < bottomLetters.length(); i++) {
				if (letter.equals(bottomLetters.substring(i, i + 1))) {
					View view = bottomGrid.getChildAt(i);
					TextView tv = (TextView) view.findViewById(R.id.item_iv);
					placeBottomLetter(tv, i, true, index);
					break;
				}
			}
		} else {
			for (int i = 0; i < topLetters.length(); i++) {
				if (letter.equals(topLetters.substring(i, i + 1))) {
					View view = topGrid.getChildAt(i);
					TextView tv = (TextView) view.findViewById(R.id.item_iv);
					placeTopLetter(tv, i, true, index);
					break;
				}
			}
		}
	}
	
	@Override
	protected void releaseResources() {
		// Replays every saved reveal in index order 0 to 3, not in the order they were made, to
		// restore the grids; with all four saved it ends the level instead.
		String revealedItemString = gameSettings.getRevealedLetters();
		if (revealedItemString.length() == 4) {
			goToNextStage();
		} else {
			for (int i = 0; i < 4; i++) {
				if (revealedItemString.contains(String.valueOf(i))) {
					revealLetter(i);
				}
			}
		}
	}

	@Override
	protected void loadSavedState() {
		// The remaining seconds are the saved end minus now, capped at the configured maximum: end
		// 1000 at time 940 gives 60. A negative remainder becomes 0 without starting the timer.
		savedCooldown = gameSettings.getHintCooldownEnd();
		if (savedCooldown != 0) {
			hintCooldownSeconds = savedCooldown - AppUtils.currentTimeSeconds();
			if (hintCooldownSeconds < 0) {
				hintCooldownSeconds = 0;
			} else {
				if (hintCooldownSeconds > gameSettings.getHintCooldownMax()) {
					hintCooldownSeconds = gameSettings.getHintCooldownMax();
				}
				startHintTimer();
			}
		} else {
			hintCooldownSeconds = 0;
		}
	}
	
	final void startHintTimer() {
		new Thread(new HintTimerTask(this)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 0 comes from HintTimerTask. While time remains, the label shows minutes and
		// two-digit seconds (125 seconds gives 2 and "05"); at zero the hint image returns and the
		// label is cleared.
		case 0:
			if (hintCooldownSeconds > 0) {
				if (hintButton != null) {
					hintButton.setImageResource(R.drawable.words_btn_bg);
					int m = hintCooldownSeconds / 60;
					String s = formatTwoDigits(hintCooldownSeconds % 60);
					TextView tv = (TextView) findViewById(R.id.huopin_hint_timer);
					tv.setText(String.format(getResources().getString(R.string.huopin_hint_cd), m, s));
				}
			} else {
				hintButton.setImageResource(R.drawable.huopin_drawable_hint);
				((TextView) findViewById(R.id.huopin_hint_timer)).setText("");
			}
			break;
		}
	}
	
	/**
	 * Pads values below 10, so 7 becomes "07".
	 */
	private String formatTwoDigits(int num) {
		return num < 10 ? "0" + String.valueOf(num) : String.valueOf(num);
	}
	
	// Keeps the saved word only if its first helper string still holds the needed answer letters
	private WordEntity validateWord(WordEntity word) {
		String keyword = word.keyword;
		String assist1 = word.assistString1;
		// Compact mode checks answer positions 2 and 3 and normal mode checks 0 and 1, which are
		// the letters revealLetter takes from the bottom grid that assistString1 fills. If either
		// letter is missing, the level's word is loaded again and stored in its place.
		if (compactMode) {
			String k1 = keyword.substring(2, 3);
			String k2 = keyword.substring(3, 4);
			if (assist1.contains(k1) && assist1.contains(k2)) {
				return word;
			} else {
				word = UgcDataSource.getWordByLevel(context, level);
				gameSettings.setCurrentWord(word);
				return word;
			}
		} else {
			String k1 = keyword.substring(0, 1);
			String k2 = keyword.substring(1, 2);
			if (assist1.contains(k1) && assist1.contains(k2)) {
				return word;
			} else {
				word = UgcDataSource.getWordByLevel(context, level);
				gameSettings.setCurrentWord(word);
				return word;
			}
		}
	}

	@Override
	protected void goToNextStage() {
		// When the saved request level is this one, the request id is looked up and the solved
		// state is uploaded; -1 means no stored request matched.
		if (gameSettings.getRequestLevel() == level) {
			int newPostId = UgcDataSource.getRequestId(context, Constants.userId, gameData);
			if (newPostId != -1) {
				uploadSolved(context, newPostId);
			}
		}
		if (isFromPush) {
			MobclickAgent.onEvent(context, "ugc_huopin_classical_pass_by_hint");
		}
		// Clears the cooldown end and the revealed positions so the next level starts with
		// neither, then adds the pass reward.
		gameSettings.setHintCooldownEnd(0);
		gameSettings.setRevealedLetters("");
		CoinHelper.addCoins(context, gameSettings.getPassCoins(), 2);
		findViewById(R.id.huopin_over_share).setOnClickListener(this);
		findViewById(R.id.huopin_over_next).setOnClickListener(this);
		final TextView coinsTv = (TextView) findViewById(R.id.add_coins);
		coinsTv.setText("+" + gameSettings.getPassCoins());
		TextView mate = (TextView) findViewById(R.id.mate_num);
		mate.setText(String.format(getResources().getString(R.string.huopin_percent), LevelHelper.getBeatPercent(context, level) + "%"));
		View overView = findViewById(R.id.huopin_over);
		overView.setVisibility(View.VISIBLE);
		Animation animIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		overView.startAnimation(animIn);
		overView.setOnTouchListener(this);
		// On the last level the all-passed views appear, the label shows +0 and the saved level
		// stays; otherwise the saved level moves on by one.
		if (LevelHelper.isLastLevel(context, level)) {
			findViewById(R.id.huopin_over_pass_all).setVisibility(View.VISIBLE);
			findViewById(R.id.huopin_over_more).setVisibility(View.VISIBLE);
			coinsTv.setText("+" + 0);
		} else {
			gameSettings.setHuoPinLevel(level + 1);
		}
		SoundPlayer.playPassSound(context);
		MobclickAgent.onEvent(context, "hp_level", String.valueOf(level));

		Logger.log("5i--------------");
		// The nearby step needs the switch at 1, a network, fewer shown than the maximum, and a
		// level that is a multiple of the interval; interval 5 gives levels 5, 10 and 15.
		boolean flag = gameSettings.getNearbySwitch() == 1 && AppUtils.isNetworkAvailable(context) 
				&& (gameSettings.getNearbyMaxCount() > gameSettings.getNearbyShownCount());
		flag = flag && (level % gameSettings.getNearbyLevelInterval() == 0);
		if (flag) {
			showLocation();
			MobclickAgent.onEvent(context, "hp_meishi_total");
			if (AppUtils.isNetworkAvailable(context)) {
				new Thread(new NearbyRequestTask(this)).start();
			}
		} else {
			// MSG_PASS_INFO is sent only when the nearby step is skipped.
			handler.sendEmptyMessage(MSG_PASS_INFO);
		}
	}
	
	/**
	 * Coordinates set by uploadLocation; they stay 0.0 until a location arrives.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	
	/**
	 * Picks the best enabled provider for fine, low-power location without altitude or bearing.
	 * Its last known fix is used at once, and updates are requested every 2000 ms or 10 m; with no
	 * enabled provider nothing happens.
	 */
	protected void showLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null) {
			Location loc = locationManager.getLastKnownLocation(provider);
			locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
			uploadLocation(loc);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes the listener that showLocation may have registered.
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}
	
	/**
	 * Only location changes are acted on; provider and status events are ignored.
	 */
	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location loc) {
			uploadLocation(loc);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	};
	
	/**
	 * Stores the coordinates in latitude and longitude. A null location, as getLastKnownLocation
	 * can return, leaves them unchanged.
	 */
	private void uploadLocation(Location loc) {
		JSONObject object = new JSONObject();
		if (loc != null) {
			try {
				object.put("Lat", loc.getLatitude());
				object.put("Lng", loc.getLongitude());
			} catch (JSONException e) {
				AppUtils.reportError(context, AppUtils.getStackInfo(), e);
			}
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
		}
	}
	
	/**
	 * Sends the request id and the solver's id and encoded name on a SolvedUploadTask thread only
	 * when a network is available.
	 */
	private void uploadSolved(final Activity context, int newPostId) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", newPostId);
			object.put("solutionistId", Constants.userId);
			object.put("solutionistName", AppUtils.encode(context, AccountUtils.getUserName(context)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (AppUtils.isNetworkAvailable(context)) {
			new Thread(new SolvedUploadTask(this, context, object)).start();
		}
	}
	
	@Override
	protected void setupIntroState() {
		findViewById(R.id.huopin_words).setVisibility(View.VISIBLE);
		if (isFromPush) {
			showTip(R.string.ugc_request_solved_hint);
			String hint = answer.substring(0, 1) + "  " 
					+ answer.substring(1, 2) + "  " 
					+ answer.substring(2, 3) + "  " 
					+ answer.substring(3, 4);
			Bitmap bitmap = BitmapUtil.createTextBitmap(shareImageWidth, shareImageHeight, hint, 
					shareTextSize);
			ImageView imgDown = (ImageView) findViewById(R.id.down_pushed);
			ImageView imgUp = (ImageView) findViewById(R.id.up_pushed);
			imgDown.setImageBitmap(bitmap);
			imgUp.setImageBitmap(AppUtils.rotateBitmap(context, bitmap, 180));
			Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            fadeInAnim.setDuration(shareAnimDuration);
            fadeInAnim.setRepeatCount(Animation.INFINITE);
            imgDown.startAnimation(fadeInAnim);
            imgUp.startAnimation(fadeInAnim);
		}
	}
	
	@Override
	public void bindPrompt(TextView view) {
		// Colours a grid letter red when isFromPush is set and the answer contains that letter.
		if (isFromPush) {
			String letter = (String) view.getText();
			if (gameData.keyword.contains(letter)) {
				view.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}
	/** Counts the hint cooldown down once a second (msg 0) until it runs out or the screen goes. */
	static class HintTimerTask implements Runnable {
		private final HuoPinClassicalActivity activity;

		HintTimerTask(HuoPinClassicalActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The loop and the UI read the same cooldown field. The inner check keeps it from
			// going below zero, each tick's message redraws the timer, and an interrupt ends the
			// thread.
			while (activity.hintCooldownSeconds > 0 && !activity.isFinishing()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				if (activity.hintCooldownSeconds > 0)
					activity.hintCooldownSeconds--;
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

}

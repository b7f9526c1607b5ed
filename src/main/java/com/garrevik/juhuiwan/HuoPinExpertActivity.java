/*
 * Runs the expert mode of the huopin game, where the word comes from a stored expert word id
 * instead of the level. initData falls back to a default word when the id finds none, strips line
 * breaks from the helper strings and takes compact mode from the word's own level. loadGameData
 * hides the hint and help areas, and the saved-state, release and prompt hooks do nothing. On
 * passing, an already solved word shows the solved text with zero coins, while an unsolved one is
 * uploaded as solved on a background thread.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.object.WordEntity;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoPinExpertActivity extends HuoPinBaseActivity {

	/**
	 * Award shown for an already solved word; nothing in this class changes it from 0.
	 */
	private int awardCoins = 0;

	@Override
	protected void setupListeners() {}
	
	@Override
	protected void loadGameData() {
		RelativeLayout hintLayout = (RelativeLayout) findViewById(R.id.hint_layout);
		RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		hintLayout.setVisibility(View.GONE);
		helpLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void initData() {
		int id = gameSettings.getExpertWordId();
		gameData = new WordEntity();
		gameData = UgcDataSource.getWordById(context, id);
		if (gameData == null) {
			gameData = UgcDataSource.getDefaultWord(context);
		}
		answer = gameData.keyword;
		bottomLetters = gameData.assistString1.replaceAll("\r|\n", "");
		topLetters = gameData.assistString2.replaceAll("\r|\n", "");
		category = gameData.category;
		level = gameData.level;
		compactMode = level % 2 == 0;
		coins = CoinHelper.getCoins(context);

		// Each expert word starts with the intro unseen, both in the field and in settings.
		introShown = false;
		gameSettings.setExpertIntroShown(false);
	}
	
	@Override
	protected void loadSavedState() {}

	@Override
	protected void releaseResources() {}

	@Override
	protected void goToNextStage() {
		// A solved value of 1 means the word was solved before, so no upload happens and the
		// overlay shows zero coins.
		if (gameData.solved == 1) {
			MobclickAgent.onEvent(context, "ugc_huopin_solved_pass");
			final TextView coinsTv = (TextView) findViewById(R.id.add_coins_expert);
			coinsTv.setText(String.format(getResources().getString(R.string.ugc_pass_solved_coins_expert), 0));
			TextView helpWords = (TextView) findViewById(R.id.help_words);
			helpWords.setText(R.string.ugc_pass_solved_words_expert);
			helpWords.setVisibility(View.VISIBLE);
			showExpertOverlay();
		} else {
			uploadSolved(context);
		}
	}
	
	/**
	 * Builds the solved message from the expert word id and the solver's id and encoded name; a
	 * JSONException only prints its trace.
	 */
	public void uploadSolved(final Activity context) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", gameSettings.getExpertWordId());
			object.put("solutionistId", Constants.userId);
			object.put("solutionistName", AppUtils.encode(context, AccountUtils.getUserName(context)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Without a network nothing is uploaded; the player is asked to connect and to place the
		// word again.
		if (AppUtils.isNetworkAvailable(context)) {
			new Thread(new ExpertSolvedUploadTask(this, context, object)).start();
		} else {
			showToast(R.string.ugc_unsolved_list_connect_need);
		}
	}

	
	@Override
	protected void setupIntroState() {
		RelativeLayout words = (RelativeLayout) findViewById(R.id.huopin_words_expert);
		TextView award = (TextView) findViewById(R.id.award_amount);
		// An unsolved word shows the configured expert award and a solved one shows awardCoins.
		if (gameData.solved == 0) {
			award.setText(String.valueOf(gameSettings.getExpertAward()));
		} else {
			award.setText(String.valueOf(awardCoins));
		}
		words.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void bindPrompt(TextView view) {}
}

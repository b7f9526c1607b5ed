package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.view.HintDialog;
import com.garrevik.juhuiwan.view.RewardDialog;

/**
 * Shows two difficulty counts kept in Settings and lets the user start a round, read help or see
 * rewards. On creation it clears both counts and the fool state once the stored last time is more
 * than 3600 units old, redraws the counts, and toasts a pending coin reward once. The help and
 * refresh buttons store a fool mode of 2 or 1 before Navigator.startFool, and onResume reads that
 * mode back to animate the matching layout.
 */
public class FoolActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private TextView firstCountText;
	private TextView secondCountText;
	private ImageView emptyHint;
	private ImageView doneIcon;

	public final void refreshCounts() {
		int firstCount = settings.getFirstCount();
		int secondCount = settings.getSecondCount();

		firstCountText.setText(String.valueOf(firstCount));
		secondCountText.setText(String.valueOf(secondCount));

		// The done icon and the empty hint swap places: with counts 2 and 0 the sum is 2, so the
		// hint hides and the done icon shows; with both at 0 the hint shows instead.
		if (firstCount + secondCount > 0) {
			emptyHint.setVisibility(View.INVISIBLE);
			doneIcon.setVisibility(View.VISIBLE);
		} else {
			emptyHint.setVisibility(View.VISIBLE);
			doneIcon.setVisibility(View.INVISIBLE);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class inflates this layout before the lookups
		// below.
		layoutResId = R.layout.activity_fool;
		super.onCreate(savedInstanceState);

		ImageView backButton = (ImageView) findViewById(R.id.fool_back_btn);
		backButton.setOnClickListener(this);

		ImageView helpButton = (ImageView) findViewById(R.id.fool_help_btn);
		helpButton.setOnClickListener(this);

		ImageView refreshButton = (ImageView) findViewById(R.id.fool_refresh_iv);
		refreshButton.setOnClickListener(this);

		ImageView rewardButton = (ImageView) findViewById(R.id.fool_reward_btn);
		rewardButton.setOnClickListener(this);

		emptyHint = (ImageView) findViewById(R.id.fool_empty_iv);
		emptyHint.setOnClickListener(this);

		doneIcon = (ImageView) findViewById(R.id.fool_done_iv);
		doneIcon.setOnClickListener(this);

		firstLayout = (RelativeLayout) findViewById(R.id.fool_difficulty_one_layout);
		secondLayout = (RelativeLayout) findViewById(R.id.fool_difficulty_two_layout);

		firstCountText = (TextView) findViewById(R.id.fool_difficulty_one_count_tv);
		secondCountText = (TextView) findViewById(R.id.fool_difficulty_two_count_tv);

		Settings settings = this.settings;
		// Counts are kept for 3600 units of AppUtils.currentTime after the last time. For example, a
		// last time of 1000 clears the data once the current time exceeds 4600.
		long lastTime = settings.getLastTime() + 3600;
		long currentTime = AppUtils.currentTime();
		if (lastTime < currentTime) {
			// 清空数据
			settings.setFirstCount(0);
			settings.setSecondCount(0);
			settings.setFoolState(0);
		}

		refreshCounts();

		// 显示奖励的巨惠币
		int coinCount = this.settings.getRewardCoins();
		boolean showReward = this.settings.isRewardShown();
		// The flag makes the reward toast appear once: after it is set to true, later creations
		// skip the toast while the flag stays true, even if the coin count is still positive.
		if (coinCount > 0 && !showReward) {
			String message = String.format(getResources().getString(
					R.string.get_reward_tip), coinCount);
			showToast(message);
			this.settings.setRewardShown(true);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fool_help_btn:
			// Mode 2 marks the second difficulty; onResume uses it to animate secondLayout on
			// return.
			settings.setFoolMode(2);
			Navigator.startFool(hostActivity);
			break;
		case R.id.fool_back_btn:
			Navigator.leaveFool(hostActivity);
			break;
		case R.id.fool_reward_btn:
			RewardDialog reward = new RewardDialog(
					hostActivity);
			reward.show();
			break;
		case R.id.fool_refresh_iv:
			// Mode 1 selects the animation of firstLayout in onResume.
			settings.setFoolMode(1);
			Navigator.startFool(hostActivity);
			break;
		case R.id.fool_done_iv:
			HintDialog dialog = new HintDialog(
					hostActivity, R.drawable.dialog_time_step, R.drawable.dialog_time_hint);
			String text = getResources().getString(R.string.fool_done_hint);
			dialog.setHintText(text);
			// Cancelling the hint hands control to FoolCancelListener with this activity.
			dialog.setOnCancelListener(new FoolCancelListener(this));
			dialog.show();
			break;
		case R.id.fool_empty_iv:
			Navigator.openFoolHelp(hostActivity);
			break;
		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();

		// Mode 0 means no animation; values other than 1 or 2 load the animation but start it on
		// neither layout.
		if (settings.getFoolMode() != 0) {
			Animation anim = AnimationUtils.loadAnimation(hostActivity,
					R.anim.fool_item_rotate3);
			int index = settings.getFoolMode();
			if (index == 1) {
				firstLayout.startAnimation(anim);
			} else if (index == 2) {
				secondLayout.startAnimation(anim);
			}
		}
	}

	@Override
	public void onBackPressed() {
		Navigator.leaveFool(hostActivity);
	}
}

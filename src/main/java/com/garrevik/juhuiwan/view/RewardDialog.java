package com.garrevik.juhuiwan.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.d.Navigator;

/**
 * The reward rules with the player's coins; confirming opens the daily tasks that earn them.
 */
public class RewardDialog extends CancelDialog {
	public RewardDialog(final Activity activity) {
		super(activity, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
		setMessage(activity.getString(R.string.reward_rule, CoinHelper.getCoins(activity)));
		setCancelText(activity.getString(R.string.open_day_task));
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Navigator.openDayTask(activity);
			}
		});
	}
}

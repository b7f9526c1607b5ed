package com.garrevik.juhuiwan;

import android.content.DialogInterface;

import com.garrevik.juhuiwan.b.CoinHelper;

/** A hint bought before the free one is due: it costs HINT_COST coins. */
class HintCancelListener implements DialogInterface.OnCancelListener {
	static final int HINT_COST = 10;
	private final HuoPinActivity activity;

	HintCancelListener(HuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (CoinHelper.getCoins(activity) < HINT_COST) {
			activity.showToast(R.string.hp_no_coins);
			return;
		}
		CoinHelper.addCoins(activity, -HINT_COST, 2);
		activity.giveHint();
		HuoPinActivity.refreshCoins(activity);
	}
}

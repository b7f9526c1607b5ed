/*
 * Fills the shared message dialog with the coin_rule string, formatted with the balance the caller
 * passes in.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;

import com.garrevik.juhuiwan.R;

/**
 * The coin rules with the player's balance.
 */
public class CoinDialog extends CancelDialog {
	public CoinDialog(Context context, String balance) {
		super(context, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
		setMessage(context.getString(R.string.coin_rule, balance));
	}
}

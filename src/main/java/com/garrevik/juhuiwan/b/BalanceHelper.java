/*
 * Gives the device a lasting random balance id and reports the coin count as text. Both are backed
 * by the juhuiwan_coins preferences, which CoinHelper also uses.
 */
package com.garrevik.juhuiwan.b;

import android.content.Context;

import java.util.UUID;

/**
 * The device's coin balance account: its id and the balance text.
 */
public final class BalanceHelper {
	private BalanceHelper() {
	}

	public static String getBalanceId(Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("juhuiwan_coins", Context.MODE_PRIVATE);
		String id = prefs.getString("balance_id", null);
		// The first call creates and stores a random UUID. commit writes it before returning, so
		// later calls get the same id.
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("balance_id", id).commit();
		}
		return id;
	}

	public static String getBalanceText(Context context) {
		return String.valueOf(CoinHelper.getCoins(context));
	}
}

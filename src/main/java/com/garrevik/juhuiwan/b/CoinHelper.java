package com.garrevik.juhuiwan.b;

import android.content.Context;

import java.util.Random;

/**
 * The player's coins, kept locally, and the chance draws of the older screens.
 */
public final class CoinHelper {
	private static final Random random = new Random();

	private CoinHelper() {
	}

	/** 1 when a draw in [0, range) falls below odds, else 0. */
	public static int randomHit(Context context, int range, int odds) {
		return random.nextInt(range) < odds ? 1 : 0;
	}

	public static int getCoins(Context context) {
		return context.getSharedPreferences("juhuiwan_coins", Context.MODE_PRIVATE).getInt("coins", 0);
	}

	public static int getCoinCount(Context context) {
		return getCoins(context);
	}

	public static void addCoins(Context context, int amount, int source) {
		context.getSharedPreferences("juhuiwan_coins", Context.MODE_PRIVATE).edit()
				.putInt("coins", getCoins(context) + amount).commit();
	}
}

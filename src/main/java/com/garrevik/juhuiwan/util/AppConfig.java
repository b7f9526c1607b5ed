package com.garrevik.juhuiwan.util;

import android.content.res.Resources;

/**
 * Run-time state the older screens share.
 */
public final class AppConfig {
	/** Set from the splash screen; the system density until then. */
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	public static float scale = density;
	public static boolean floatWindowHidden;
	public static boolean levelDirty;
	public static boolean gameEnded;
	public static boolean photosTaken;
	public static boolean photoTaken;
	public static boolean useDefaultPlayers = true;
	public static boolean helpShown;
	public static int playerCount;
	public static int dicePlayerCount;

	private AppConfig() {
	}
}

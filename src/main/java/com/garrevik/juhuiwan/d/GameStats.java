/*
 * Wraps analytics reporting for the game screens. Each log or record method sends a named event,
 * and some also bump a per-day counter in the juhuiwan_daily preferences that getDailyCount reads
 * back. The playSound methods play a standard click or navigation sound through the activity's
 * window.
 */
package com.garrevik.juhuiwan.d;

import android.app.Activity;
import android.content.Context;
import android.view.SoundEffectConstants;

import com.garrevik.juhuiwan.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Game events of the older screens: reported to analytics and counted per day (the daily tasks
 * read the counts), plus the fool wheel's sounds.
 */
public final class GameStats {
	/**
	 * These event names also serve as the prefixes of the daily counter keys.
	 */
	public static final String SPY_ROUND = "spy_round";
	public static final String FOOL_PASS = "fool_pass";
	public static final String PUNISH_SPIN = "punish_spin";
	public static final String HUOPIN_PASS = "huopin_pass";

	private GameStats() {
	}

	private static void count(Context context, String event) {
		MobclickAgent.onEvent(context, event);
		// The key joins the event and the day value from AppUtils.toDayTime, so the same event on
		// two different days lands in two separate counters.
		String key = event + "_" + AppUtils.toDayTime(System.currentTimeMillis());
		android.content.SharedPreferences prefs = context.getSharedPreferences("juhuiwan_daily", Context.MODE_PRIVATE);
		// Reads the current count, defaulting to 0, and stores it plus one; commit writes before
		// returning.
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
	}

	/** How often the event happened today. */
	public static int getDailyCount(Context context, String event) {
		String key = event + "_" + AppUtils.toDayTime(System.currentTimeMillis());
		return context.getSharedPreferences("juhuiwan_daily", Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void logModeSwitch(Context context) { MobclickAgent.onEvent(context, "fool_mode_switch"); }
	public static void logTimeUp(Context context) { MobclickAgent.onEvent(context, "fool_time_up"); }
	public static void logStart(Context context) { MobclickAgent.onEvent(context, "fool_start"); }
	public static void logPass(Context context) { count(context, FOOL_PASS); }
	public static void logTypeOneOver(Context context) { MobclickAgent.onEvent(context, "fool_type_one_over"); }
	public static void logTypeTwoOver(Context context) { MobclickAgent.onEvent(context, "fool_type_two_over"); }
	/**
	 * Win and lose add to the same counter, so it counts rounds played whatever the outcome.
	 */
	public static void recordWin(Context context) { count(context, SPY_ROUND); }
	public static void recordLose(Context context) { count(context, SPY_ROUND); }
	public static void recordMiss(Context context) { MobclickAgent.onEvent(context, "spy_miss"); }
	public static void onPunishSpin(Context context) { count(context, PUNISH_SPIN); }
	public static void recordLevelPassed(Context context) { count(context, HUOPIN_PASS); }

	private static void playSound(Activity activity, int effect) {
		// The sound goes through the window's root view, and it is skipped when sound effects are
		// turned off.
		activity.getWindow().getDecorView().playSoundEffect(effect);
	}

	public static void playSoundOne(Activity activity) { playSound(activity, SoundEffectConstants.CLICK); }
	public static void playSoundTwo(Activity activity) { playSound(activity, SoundEffectConstants.NAVIGATION_UP); }
	public static void playSoundThree(Activity activity) { playSound(activity, SoundEffectConstants.NAVIGATION_RIGHT); }
	public static void playSoundFour(Activity activity) { playSound(activity, SoundEffectConstants.NAVIGATION_DOWN); }
}

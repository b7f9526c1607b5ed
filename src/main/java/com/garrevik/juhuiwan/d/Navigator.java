/*
 * Static helpers for moving between activities, reporting analytics and sharing. Most screens open
 * by class, and some open by a simple name joined to the package. The helpers differ in what
 * happens to the caller: open leaves it on the back stack, reopen finishes it first, and openTop
 * clears the task down to an existing target and then finishes the caller. Many public names are
 * aliases for the same few screens. The share section keeps one lazily created social service,
 * while the text share itself goes through the system chooser.
 */
package com.garrevik.juhuiwan.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrevik.juhuiwan.DayTaskActivity;
import com.garrevik.juhuiwan.FoolActivity;
import com.garrevik.juhuiwan.FoolGuideActivity;
import com.garrevik.juhuiwan.FoolPlayActivity;
import com.garrevik.juhuiwan.GameHelpListActivity;
import com.garrevik.juhuiwan.GameHelpRuleActivity;
import com.garrevik.juhuiwan.GameListActivity;
import com.garrevik.juhuiwan.GameSettingActivity;
import com.garrevik.juhuiwan.MainActivity;
import com.garrevik.juhuiwan.PunishActivity;
import com.garrevik.juhuiwan.PunishUGCFavContriActivity;
import com.garrevik.juhuiwan.PunishUGCRankActivity;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.SpyActivity;
import com.garrevik.juhuiwan.SpyGameActivity;
import com.garrevik.juhuiwan.SpyMyWordsActivity;
import com.garrevik.juhuiwan.YearLotteryActivity;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Settings;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Moves between the older screens (also reached under the navigation, game, helper, manager,
 * service and util packages).
 */
public final class Navigator {
	/**
	 * Prefix for the names given to open(Activity, String). The target must be a declared activity
	 * of this package, or startActivity throws.
	 */
	private static final String PACKAGE = "com.garrevik.juhuiwan.";
	private static final String SHARE_DESCRIPTOR = "com.umeng.share";
	/**
	 * The only instance. The instance getters return it, so callers can reach the social service
	 * through instance methods.
	 */
	private static final Navigator INSTANCE = new Navigator();
	/**
	 * Created on first use by initSocialService and kept for the life of the process.
	 */
	private static UMSocialService socialService;
	/** Cleared once the main screen has checked the notices. */
	public static boolean noticeCheckPending = true;

	private Navigator() {
	}

	private static void open(Activity from, Class<?> target) {
		from.startActivity(new Intent(from, target));
	}

	/** Screens of the dice, killer, huopin and user parts, by name. */
	private static void open(Activity from, String simpleName) {
		// setClassName takes the package from the caller's context, so the name resolves inside
		// this app, and a misspelt name only shows when it is opened.
		from.startActivity(new Intent().setClassName(from, PACKAGE + simpleName));
	}

	private static void reopen(Activity from, Class<?> target) {
		// finish only marks the caller for removal, so the new screen still starts from it; Back
		// from the new screen then skips the caller.
		from.finish();
		open(from, target);
	}

	private static void openTop(Activity from, Class<?> target) {
		Intent intent = new Intent(from, target);
		// CLEAR_TOP with SINGLE_TOP pops every screen above an existing target and hands the
		// intent to that instance instead of building another; if there is none, a new one starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		from.startActivity(intent);
		// The caller is finished as well, which covers the case where it was not stacked above the
		// target.
		from.finish();
	}

	// ---- main and game list ----
	public static void openMain(Activity from) {
		// Plain flags here, unlike goHome, so a main screen already lower in the stack is not
		// reused unless its declared launch mode says otherwise.
		reopen(from, MainActivity.class);
	}

	public static void goHome(Activity from) {
		openTop(from, MainActivity.class);
	}

	public static void openHome(Activity from) {
		goHome(from);
	}

	public static void openMainMenu(Activity from) {
		goHome(from);
	}

	public static void backToHome(Activity from) {
		from.finish();
	}

	public static void goBack(Activity from) {
		from.finish();
	}

	public static void back(Activity from) {
		from.finish();
	}

	public static void exit(Activity from) {
		from.finish();
	}

	public static void openGameList(Activity from) {
		open(from, GameListActivity.class);
	}

	public static void openGameSetting(Activity from) {
		open(from, GameSettingActivity.class);
	}

	public static void openSetting(Activity from) {
		open(from, GameSettingActivity.class);
	}

	/** The gift page: the anniversary lottery page whose address the splash fetched. */
	public static void openGift(Activity from, int giftId, String url) {
		open(from, YearLotteryActivity.class);
	}

	public static void openDayTask(Activity from) {
		open(from, DayTaskActivity.class);
	}

	public static void leaveDayTask(Activity from) {
		from.finish();
	}

	public static void openUserCenter(Activity from) {
		open(from, "UserInfoActivity");
	}

	// ---- spy ----
	public static void openSpyGame(Activity from) {
		open(from, SpyActivity.class);
	}

	public static void navigate(Activity from) {
		// Returns to an existing spy screen and drops the screens above it.
		openTop(from, SpyActivity.class);
	}

	public static void openResult(Activity from) {
		open(from, SpyGameActivity.class);
	}

	public static void restartSpyGame(Activity from) {
		// Finishing the current game screen before starting a new one keeps a single game screen
		// in the back stack.
		reopen(from, SpyGameActivity.class);
	}

	/** The spy set-up's "my words", or from the punish rank the favourites and contributions. */
	public static void openMyWords(Activity from) {
		// An instanceof test, so a subclass of the rank screen also leads to favourites and
		// contributions.
		if (from instanceof PunishUGCRankActivity) {
			open(from, PunishUGCFavContriActivity.class);
		} else {
			open(from, SpyMyWordsActivity.class);
		}
	}

	public static void leaveMyWords(Activity from) {
		from.finish();
	}

	public static void sendStat(Activity from, String stat) {
		// Sent as one "stat" event whose label is the given text, so all labels group under that
		// single event.
		MobclickAgent.onEvent(from, "stat", stat);
	}

	// ---- fool ----
	public static void openFoolGameRecord(Activity from) {
		open(from, FoolActivity.class);
	}

	/** A new fool game starts in mode 1; the guide comes first until it has been read. */
	public static void openFoolGame(Activity from) {
		Settings settings = new Settings(from);
		// Mode 0 counts as unset, and any mode already chosen is kept.
		if (settings.getGameMode() == 0) {
			settings.setGameMode(1);
		}
		startFool(from);
	}

	public static void startFool(Activity from) {
		if (new Settings(from).isGuideRead()) {
			// Either way, the screen opens on top of the caller, which stays in the back stack.
			open(from, FoolPlayActivity.class);
		} else {
			open(from, FoolGuideActivity.class);
		}
	}

	public static void leaveFoolGuide(Activity from) {
		// The guide is finished, so Back from play does not return to it.
		reopen(from, FoolPlayActivity.class);
	}

	public static void leaveFool(Activity from) {
		from.finish();
	}

	public static void openFoolHelp(Activity from) {
		open(from, GameHelpListActivity.class);
	}

	public static void openRule(Activity from) {
		open(from, GameHelpRuleActivity.class);
	}

	public static void closeRule(Activity from) {
		from.finish();
	}

	public static void openRetry(Activity from) {
		// Replaces the current play screen with a new instance.
		reopen(from, FoolPlayActivity.class);
	}

	/** Type 6 starts the fool game over. */
	public static void openWithType(Activity from, int type, String extra) {
		// Any other type leaves the caller where it is.
		if (type == 6) {
			reopen(from, FoolPlayActivity.class);
		}
	}

	// ---- punish ----
	public static void openPunish(Activity from) {
		// The punish entry points here all open the same screen on top of the caller.
		open(from, PunishActivity.class);
	}

	public static void openPunishGame(Activity from) {
		open(from, PunishActivity.class);
	}

	public static void openPunishByResult(Activity from, int resultIndex, String extra) {
		open(from, PunishActivity.class);
	}

	public static void goPunish(Activity from) {
		open(from, PunishActivity.class);
	}

	public static void toPunish(Activity from) {
		open(from, PunishActivity.class);
	}

	public static void showTotalRank(Activity from) {
		reopen(from, PunishUGCRankActivity.class);
	}

	// ---- huopin, killer, dice, user ----
	public static void openHuopinGame(Activity from) { open(from, "HuoPinActivity"); }
	public static void continueGame(Activity from) { from.finish(); }
	/**
	 * The caller is finished and the next screen opened, so Back skips the caller.
	 */
	public static void goNextHuopin(Activity from) { from.finish(); open(from, "HuoPinClassicalActivity"); }
	public static void goHuopinList(Activity from) { from.finish(); open(from, "HuoPinChooseActivity"); }
	public static void openUgcTopic(Activity from) { open(from, "HuoPinExpertActivity"); }
	public static void openUgcHome(Activity from) { open(from, "HuoPinUGCActivity"); }
	public static void openKillerHome(Activity from) { from.finish(); open(from, "KillerActivity"); }
	public static void startKillerGame(Activity from) { open(from, "KillerGameActivity"); }
	public static void openKillerHelp(Activity from) { open(from, "KillerGuideActivity"); }
	public static void goTokiller(Activity from) { from.finish(); }
	public static void goRestart(Activity from) { from.finish(); open(from, "KillerGameActivity"); }
	public static void showHelp(Activity from) { open(from, GameHelpListActivity.class); }
	public static void leaveUserInfo(Activity from) { from.finish(); }
	public static void openNicknameEdit(Activity from) { open(from, "UserNameEditActivity"); }
	public static void openSexEdit(Activity from) { open(from, "UserSexEditActivity"); }
	public static void backToUserInfo(Activity from) { from.finish(); }
	public static void startDiceGame(Activity from) { open(from, "WifiDicePlayActivity"); }
	public static void startDiceHelp(Activity from) { open(from, GameHelpListActivity.class); }
	public static void openResultPage(Activity from) { from.finish(); open(from, "WifiDiceEndActivity"); }
	public static void backToDice(Activity from) { from.finish(); }
	public static void toDiceGame(Activity from) { from.finish(); open(from, "WifiDicePlayActivity"); }
	public static void toDiceReady(Activity from) { from.finish(); }
	public static void leaveDiceRoom(Activity from) { from.finish(); }

	// ---- share ----
	public static void initSocial() {
		initSocialService();
	}

	public static void initSocialService() {
		// Only the first call builds the service, and later calls reuse it, so every getter
		// returns the same object.
		if (socialService == null) {
			socialService = UMServiceFactory.getUMSocialService(SHARE_DESCRIPTOR, RequestType.SOCIAL);
		}
	}

	public static UMSocialService getSocialService() {
		// Makes sure the service exists, so callers need not call initSocial first.
		initSocialService();
		return socialService;
	}

	public static Navigator getInstance() {
		return INSTANCE;
	}

	public static Navigator getShareManager() {
		return INSTANCE;
	}

	public UMSocialService getSocialService(Context context) {
		// The context is not read; each instance getter returns the one static service.
		return getSocialService();
	}

	public UMSocialService with(Context context) {
		return getSocialService();
	}

	public UMSocialService getShareController(Activity from) {
		return getSocialService();
	}

	/** Shares the app's page with a text for the sharing screen (type) through the system chooser. */
	public static void share(Activity from, int type, String extra, boolean withImage) {
		// The text is the app name, the extra (empty when null) and the share link, separated by
		// spaces. trim drops only the outer spaces, so an empty extra leaves a double space
		// between the name and the link.
		String text = from.getString(R.string.app_name) + " " + (extra == null ? "" : extra) + " "
				+ AppUtils.getShareUrl(from);
		// The share type only labels the analytics event and does not change the text.
		MobclickAgent.onEvent(from, "share", String.valueOf(type));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text.trim());
		// The chooser lets the user pick the target app each time and is titled with the app name.
		from.startActivity(Intent.createChooser(intent, from.getString(R.string.app_name)));
	}

	public static void share(Activity from, int type, String extra) {
		share(from, type, extra, false);
	}

	public static void share(Activity from, int textRes) {
		share(from, 0, from.getString(textRes), false);
	}

	public static void goShare(Activity from, int type, String extra, boolean withImage) {
		share(from, type, extra, withImage);
	}

	public static void shareHelp(Activity from) {
		share(from, 0, "", false);
	}
}

/*
 * Wraps one private SharedPreferences file in typed getters and setters, grouped by screen. Each
 * getter supplies its own default for a missing key, and each setter commits at once. Several
 * names are aliases that read or write the same key, so changing a key or default in one method
 * changes it for all its aliases. The word puzzle and the current word are stored as
 * newline-joined strings and split back into their objects.
 */
package com.garrevik.juhuiwan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.juhuiwan.model.PuzzleEntry;
import com.garrevik.juhuiwan.object.WordEntity;

/**
 * The older screens' preference store (also reached as FoolSettings and GuidePrefs). Every call
 * reads and writes SharedPreferences directly, so several instances always agree.
 */
public class Settings {
	/**
	 * The file juhuiwan_settings, opened in private mode; every accessor below goes through it.
	 */
	private final SharedPreferences prefs;

	public Settings(Context context) {
		prefs = context.getSharedPreferences("juhuiwan_settings", Context.MODE_PRIVATE);
	}

	private int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	private void putInt(String key, int value) {
		// commit writes synchronously, so the value is stored before the call returns.
		prefs.edit().putInt(key, value).commit();
	}

	private boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	private String getString(String key) {
		// A missing key reads as the empty string, which the flag and has-checks below treat as
		// nothing saved.
		return prefs.getString(key, "");
	}

	private void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/** Seconds since the epoch. */
	public int getCurrentTime() {
		// Milliseconds divided by 1000 and narrowed to int; getServerTime falls back to this
		// value.
		return (int) (System.currentTimeMillis() / 1000);
	}

	// notices (main screen)
	public String getNoticeContent() { return getString("notice_content"); }
	public void setNoticeContent(String content) { putString("notice_content", content); }
	/**
	 * Alias of getNoticeContent; both read notice_content.
	 */
	public String getNotice() { return getNoticeContent(); }
	public boolean shouldAutoShowNotice() { return getBoolean("notice_auto_show", false); }
	public void setAutoShowNotice(boolean show) { putBoolean("notice_auto_show", show); }
	public int getNoticeCheckTime() { return getInt("notice_check_time", 0); }
	public void setNoticeCheckTime(int time) { putInt("notice_check_time", time); }
	public boolean isHiApkPromptShown() { return getBoolean("hiapk_prompt_shown", false); }
	/**
	 * A one-way flag: nothing here sets it back to false.
	 */
	public void setHiApkPromptShown() { putBoolean("hiapk_prompt_shown", true); }
	public String getWebUrl() { return getString("web_url"); }
	public void setWebUrl(String url) { putString("web_url", url); }
	public String getShareUrl() { return getString("share_url"); }
	public void setShareUrl(String url) { putString("share_url", url); }

	// game settings screen
	public boolean isPushEnabled() { return getBoolean("push_enabled", true); }
	public void setPushEnabled(boolean enabled) { putBoolean("push_enabled", enabled); }
	/**
	 * Push and the floating window default to enabled until set.
	 */
	public boolean isFloatWindowEnabled() { return getBoolean("float_window_enabled", true); }
	public void setFloatWindowEnabled(boolean enabled) { putBoolean("float_window_enabled", enabled); }

	// fool game: the hub's "first/second" records are the play screen's type one/two counts
	public int getRuleType() { return getInt("rule_type", 1); }
	/**
	 * getRuleType defaults to 1.
	 */
	public void setRuleType(int type) { putInt("rule_type", type); }
	/**
	 * getStoredGameMode, getFoolMode and setFoolMode all reach the same fool_mode key, which
	 * defaults to 0.
	 */
	public int getGameMode() { return getInt("fool_mode", 0); }
	public void setGameMode(int mode) { putInt("fool_mode", mode); }
	public int getStoredGameMode() { return getGameMode(); }
	public int getFoolMode() { return getGameMode(); }
	public void setFoolMode(int mode) { setGameMode(mode); }
	public int getTypeOneCount() { return getInt("fool_count_one", 0); }
	/**
	 * Setting either count also stamps fool_last_time through markFoolPlayed, even when the new
	 * count is 0.
	 */
	public void setTypeOneCount(int count) { putInt("fool_count_one", count); markFoolPlayed(); }
	public int getTypeTwoCount() { return getInt("fool_count_two", 0); }
	public void setTypeTwoCount(int count) { putInt("fool_count_two", count); markFoolPlayed(); }
	/**
	 * The first and second names are aliases, so they also stamp the play time.
	 */
	public int getFirstCount() { return getTypeOneCount(); }
	public void setFirstCount(int count) { setTypeOneCount(count); }
	public int getSecondCount() { return getTypeTwoCount(); }
	public void setSecondCount(int count) { setTypeTwoCount(count); }
	public void setFoolState(int state) { putInt("fool_state", state); }
	/**
	 * Stored as a long from AppUtils.currentTime(); getLastTime reads 0 until either count has
	 * been set.
	 */
	private void markFoolPlayed() { prefs.edit().putLong("fool_last_time", AppUtils.currentTime()).commit(); }
	public long getLastTime() { return prefs.getLong("fool_last_time", 0); }
	/**
	 * True once the two counts sum above zero, for example counts of 0 and 2.
	 */
	public boolean hasFoolGameRecord() { return getTypeOneCount() + getTypeTwoCount() > 0; }
	public int getRewardCoins() { return getInt("reward_coins", 0); }
	public void setRewardCoins(int coins) { putInt("reward_coins", coins); }
	public boolean isRewardShown() { return getBoolean("reward_shown", false); }
	public void setRewardShown(boolean shown) { putBoolean("reward_shown", shown); }
	public boolean isGuideRead() { return getBoolean("fool_guide_read", false); }
	public void markGuideRead() { putBoolean("fool_guide_read", true); }

	// spy and killer set-up: the spy "tab/level/blank" are the game's "category/player count/blank"
	public int getTab() { return getInt("spy_category", 0); }
	/**
	 * getCategory and setCategory share spy_category with the tab pair, which defaults to 0.
	 */
	public void setTab(int tab) { putInt("spy_category", tab); }
	public int getCategory() { return getTab(); }
	public void setCategory(int category) { setTab(category); }
	public int getLevel() { return getInt("player_count", 6); }
	/**
	 * The level and player-count pairs share player_count, which defaults to 6.
	 */
	public void setLevel(int level) { putInt("player_count", level); }
	public int getPlayerCount() { return getLevel(); }
	public void setPlayerCount(int count) { setLevel(count); }
	/**
	 * The bounds are constants, not stored: the level pair spans 3 to 16, and the player pair 6 to
	 * 16.
	 */
	public int getMinLevel() { return 3; }
	public int getMaxLevel() { return 16; }
	public int getMinPlayers() { return 6; }
	public int getMaxPlayers() { return 16; }
	public boolean isBlank() { return getBoolean("spy_blank", false); }
	public void setBlank(boolean blank) { putBoolean("spy_blank", blank); }
	public boolean isBlankEnabled() { return isBlank(); }
	/** Spies for a number of players: one up to 5 players, two up to 10, then three. */
	public int getWordCount(int level) { return level <= 5 ? 1 : level <= 10 ? 2 : 3; }
	/**
	 * Uses the same thresholds as getWordCount, so 7 players give 2 spies and getEndCount then
	 * gives 3. getRoleCount steps at 8 and 12, giving 3 for 9 players and 4 for 13.
	 */
	public int getSpyCount(int players) { return getWordCount(players); }
	/** The round ends once no more players remain than the spies plus one. */
	public int getEndCount(int players) { return getSpyCount(players) + 1; }
	/** Killers and police for a number of players. */
	public int getRoleCount(int players) { return players <= 8 ? 2 : players <= 12 ? 3 : 4; }
	/**
	 * The tip count and its shown flag default to 0 and false.
	 */
	public int getTipCount() { return getInt("loaded_words_tip", 0); }
	public void setTipCount(int count) { putInt("loaded_words_tip", count); }
	public boolean isTipShown() { return getBoolean("loaded_words_tip_shown", false); }
	public void setTipShown(boolean shown) { putBoolean("loaded_words_tip_shown", shown); }
	public boolean isCancelShown() { return getBoolean("spy_cancel_shown", false); }
	public void markCancelShown() { putBoolean("spy_cancel_shown", true); }
	/**
	 * Needs both the stored switch, which defaults to true, and a camera id of 0 or more from
	 * AppUtils.
	 */
	public boolean isCameraEnabled() { return getBoolean("camera_enabled", true) && AppUtils.getCameraId() >= 0; }
	/**
	 * Checks only the device and ignores the stored switch.
	 */
	public boolean checkCameraSupport() { return AppUtils.getCameraId() >= 0; }
	/**
	 * Each result field below is written when its setter is called; saveResult only counts
	 * results.
	 */
	public void setSessionId(String id) { putString("session_id", id); }
	public void setResultType(int type) { putInt("result_type", type); }
	public void setSpyIndices(String indices) { putString("result_spies", indices); }
	public void setBlankIndex(int index) { putInt("result_blank", index); }
	public void setNormalWord(String word) { putString("result_normal_word", word); }
	public void setSpyWord(String word) { putString("result_spy_word", word); }
	/**
	 * Increments result_count from a default of 0, so the first call stores 1.
	 */
	public void saveResult() { putInt("result_count", getInt("result_count", 0) + 1); }
	public void setDeviceInfo(String info) { putString("device_info", info); }
	/**
	 * The killer tutorial defaults to on.
	 */
	public boolean isTutorialEnabled() { return getBoolean("killer_tutorial", true); }
	public void setTutorialEnabled(boolean enabled) { putBoolean("killer_tutorial", enabled); }
	public void saveWinner(int winner) { putInt("killer_winner", winner); }
	public void saveWinners(String winners) { putString("killer_winners", winners); }
	public void savePolice(String police) { putString("killer_police", police); }
	public void setPunishMode(int mode) { putInt("punish_mode", mode); }
	public void setGuideShown(boolean shown) { putBoolean("killer_guide_shown", shown); }

	// punish wheel ad chances
	public int getAdResetTime() { return getInt("ad_reset_time", 0); }
	/**
	 * The ad chance fields all default to 0 and are plain stores with no logic here.
	 */
	public void setAdResetTime(int time) { putInt("ad_reset_time", time); }
	public int getAdChances() { return getInt("ad_chances", 0); }
	public void setAdChances(int chances) { putInt("ad_chances", chances); }
	public int getAdState() { return getInt("ad_state", 0); }
	public void setAdState(int state) { putInt("ad_state", state); }
	public int getAdFailCount() { return getInt("ad_fail_count", 0); }
	public void setAdFailCount(int count) { putInt("ad_fail_count", count); }

	// punish UGC words
	public String getRankWordsJson() { return getString("ugc_rank_json"); }
	/**
	 * The rank and discovery word lists are kept as raw JSON text; an empty string means none
	 * saved.
	 */
	public void setRankWordsJson(String json) { putString("ugc_rank_json", json); }
	public String getDiscoveryWordsJson() { return getString("ugc_discovery_json"); }
	public void setDiscoveryWordsJson(String json) { putString("ugc_discovery_json", json); }
	public int getDiscoveryPage() { return getInt("ugc_discovery_page", 0); }
	public void setDiscoveryPage(int page) { putInt("ugc_discovery_page", page); }
	/**
	 * The collect limit defaults to 50 and the bonus to 0; getFavLimit and getExtraFavLimit read
	 * the same two keys.
	 */
	public int getCollectLimit() { return getInt("ugc_collect_limit", 50); }
	public int getBonusCollectLimit() { return getInt("ugc_bonus_collect_limit", 0); }
	public int getFavLimit() { return getCollectLimit(); }
	public int getExtraFavLimit() { return getBonusCollectLimit(); }
	public void setNeedRefresh(boolean refresh) { putBoolean("ugc_need_refresh", refresh); }
	public boolean isNeedRefresh() { return getBoolean("ugc_need_refresh", false); }
	public void setReturnFlag(boolean flag) { putBoolean("ugc_return_flag", flag); }

	// coupon (MeiShi)
	public int getServerTime() { return getInt("server_time", getCurrentTime()); }
	/**
	 * Until setServerTime has run, getServerTime returns the device's current time in seconds.
	 */
	public void setServerTime(int time) { putInt("server_time", time); }
	public void setExpireTime(String time) { putString("coupon_expire_time", time); }
	/**
	 * An unset expiry reads as the empty string.
	 */
	public String getExpireTime() { return getString("coupon_expire_time"); }
	public String getPrizeDetail() { return getString("prize_detail"); }
	public void setPrizeDetail(String detail) { putString("prize_detail", detail); }

	// dice and online games
	public boolean isAwardTipsEnabled() { return getBoolean("award_tips", false); }
	public int getAwardCount() { return getInt("award_count", 0); }
	/**
	 * Keeps one counter per event code under event_ plus the code: calling recordEvent(3) twice
	 * leaves event_3 at 2.
	 */
	public void recordEvent(int event) { putInt("event_" + event, getInt("event_" + event, 0) + 1); }
	public void setSelectedTab(int tab) { putInt("selected_tab", tab); }

	// huopin (word puzzle)
	public int getHpLevel() { return getInt("hp_level", 1); }
	public void setHpLevel(int level) { putInt("hp_level", level); }
	/**
	 * Returns 1 when a puzzle is saved and 0 when hp_puzzle is empty, for example after
	 * onHpLevelPassed.
	 */
	public int getHpPuzzleFlag() { return getString("hp_puzzle").length() == 0 ? 0 : 1; }
	public void setHpPuzzle(PuzzleEntry puzzle) {
		// Four fields joined by newlines, in the order getHpPuzzle reads them. A field holding a
		// newline would shift the fields after it, and a null field is stored as the text null.
		putString("hp_puzzle", puzzle.answer + "\n" + puzzle.topChars + "\n" + puzzle.bottomChars + "\n" + puzzle.title);
	}
	public PuzzleEntry getHpPuzzle() {
		// Four extra newlines guarantee at least four parts, and limit -1 keeps trailing empties.
		// With nothing saved this gives five empty strings; a saved a, b, c, d gives a, b, c, d
		// followed by empties.
		String[] parts = (getString("hp_puzzle") + "\n\n\n\n").split("\n", -1);
		PuzzleEntry puzzle = new PuzzleEntry();
		puzzle.answer = parts[0];
		puzzle.topChars = parts[1];
		puzzle.bottomChars = parts[2];
		puzzle.title = parts[3];
		return puzzle;
	}
	public void setHpAnswer(String answer) { putString("hp_answer", answer); }
	public int getHpHintEndTime() { return getInt("hp_hint_end", 0); }
	public void setHpHintEndTime(int time) { putInt("hp_hint_end", time); }
	/**
	 * The hint wait defaults to 300, and getMaxSentSecond reads the same value; getSendEndSecond
	 * is an alias of getHpHintEndTime.
	 */
	public int getHpHintDuration() { return getInt("hp_hint_duration", 300); }
	public int getSendEndSecond() { return getHpHintEndTime(); }
	public int getMaxSentSecond() { return getHpHintDuration(); }
	public String getHpHints() { return getString("hp_hints"); }
	public void setHpHints(String hints) { putString("hp_hints", hints); }
	/**
	 * True until setHpGuideDone stores the done flag.
	 */
	public boolean needHpGuide() { return !getBoolean("hp_guide_done", false); }
	public void setHpGuideDone() { putBoolean("hp_guide_done", true); }
	/**
	 * Clears the saved puzzle, so getHpPuzzleFlag turns 0, and resets the hints and the hint end
	 * time.
	 */
	public void onHpLevelPassed() { putString("hp_puzzle", ""); setHpHints(""); setHpHintEndTime(0); }
	public String getHpTimeText() { return getString("hp_time_text"); }
	public int getExpertCoins() { return getInt("expert_coins", 10); }
	public int getSolvedExpertCoins() { return getInt("solved_expert_coins", 5); }
	public int getUnsolvedLateCount() { return getInt("unsolved_late_count", 0); }
	public void setAwardObtainable(boolean obtainable) { putBoolean("award_obtainable", obtainable); }
	/**
	 * A coupon counts as held once a prize detail is saved.
	 */
	public boolean hasCoupon() { return getPrizeDetail().length() > 0; }
	public int getHuopinChannel() { return getInt("huopin_channel", 1); }
	public void setShowHuopinIntro(boolean show) { putBoolean("huopin_intro", show); }
	/**
	 * setShowHuopinIntro, isIntroShown and setExpertIntroShown all share huopin_intro, which
	 * defaults to true.
	 */
	public boolean isIntroShown() { return getBoolean("huopin_intro", true); }
	public void setExpertIntroShown(boolean shown) { setShowHuopinIntro(shown); }
	public int getRequestLevel() { return getInt("request_level", 0); }
	public void setRequestLevel(int level) { putInt("request_level", level); }
	public int getHuoPinLevel() { return getInt("huopin_level", 1); }
	public void setHuoPinLevel(int level) { putInt("huopin_level", level); }
	/**
	 * Returns 1 when a current word is saved and 0 otherwise.
	 */
	public int getSavedWordFlag() { return getString("current_word").length() == 0 ? 0 : 1; }
	public void setCurrentWord(WordEntity word) {
		// Seven fields joined by newlines in getCurrentWord's order; level and solved are written
		// as numbers.
		putString("current_word", word.keyword + "\n" + word.assistString1 + "\n" + word.assistString2 + "\n"
				+ word.category + "\n" + word.helpWords + "\n" + word.level + "\n" + word.solved);
	}
	public WordEntity getCurrentWord() {
		// Seven extra newlines ensure at least seven parts even with nothing saved, so an empty
		// store yields empty strings.
		String[] parts = (getString("current_word") + "\n\n\n\n\n\n\n").split("\n", -1);
		WordEntity word = new WordEntity();
		word.keyword = parts[0];
		word.assistString1 = parts[1];
		word.assistString2 = parts[2];
		word.category = parts[3];
		word.helpWords = parts[4];
		// An empty part reads as 0; any other text must be a whole number, or parseInt throws
		// NumberFormatException.
		word.level = parts[5].length() == 0 ? 0 : Integer.parseInt(parts[5]);
		word.solved = parts[6].length() == 0 ? 0 : Integer.parseInt(parts[6]);
		return word;
	}
	public void setCurrentAnswer(String answer) { putString("current_answer", answer); }
	public boolean isHuoPinFirstEnter() { return getBoolean("huopin_first_enter", true); }
	public void setHuoPinFirstEnter(boolean first) { putBoolean("huopin_first_enter", first); }
	public String getRevealedLetters() { return getString("revealed_letters"); }
	public void setRevealedLetters(String letters) { putString("revealed_letters", letters); }
	/**
	 * The cooldown end is 0 until set, and its maximum defaults to 300.
	 */
	public int getHintCooldownEnd() { return getInt("hint_cooldown_end", 0); }
	public void setHintCooldownEnd(int time) { putInt("hint_cooldown_end", time); }
	public int getHintCooldownMax() { return getInt("hint_cooldown_max", 300); }
	/**
	 * Pass coins default to 5. The nearby switch, the two nearby counts and the level interval
	 * default to 0, 0, 0 and 5.
	 */
	public int getPassCoins() { return getInt("pass_coins", 5); }
	public int getNearbySwitch() { return getInt("nearby_switch", 0); }
	public void setNearbySwitch(int on) { putInt("nearby_switch", on); }
	public int getNearbyMaxCount() { return getInt("nearby_max_count", 0); }
	public void setNearbyMaxCount(int count) { putInt("nearby_max_count", count); }
	public int getNearbyShownCount() { return getInt("nearby_shown_count", 0); }
	public void setNearbyShownCount(int count) { putInt("nearby_shown_count", count); }
	public int getNearbyLevelInterval() { return getInt("nearby_level_interval", 5); }
	public void setNearbyLevelInterval(int levels) { putInt("nearby_level_interval", levels); }
	/**
	 * Reads ugc_topic_id, the key setSelectedTopicId writes, with a default of 0.
	 */
	public int getExpertWordId() { return getInt("ugc_topic_id", 0); }
	public int getExpertAward() { return getInt("expert_award", 10); }
	/**
	 * The UGC tab defaults to 1, and isFirstExit defaults to true.
	 */
	public int getUgcTabIndex() { return getInt("ugc_tab", 1); }
	public void setUgcTab(int tab) { putInt("ugc_tab", tab); }
	public boolean isFirstExit() { return getBoolean("ugc_first_exit", true); }
	public void setSelectedTopicId(int id) { putInt("ugc_topic_id", id); }
}

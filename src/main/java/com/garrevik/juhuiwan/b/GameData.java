/*
 * Serves the word pairs of the spy game: the built-in categories come from fixed arrays, and the
 * player's own pairs live as a JSON array in private preferences. getCateList and getCateInfo
 * describe categories as JSONObjects with cateId, cateName and cateCount. getWordPair draws a pair
 * for a category and falls back to built-in category 0 when the own list is empty. saveWord,
 * removeWord and deleteWord each load the whole array, change it and write it back with commit,
 * and getWords pages through it in stored order.
 */
package com.garrevik.juhuiwan.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.juhuiwan.e.WordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The spy game's words: the built-in categories of word pairs (spy word, normal word) and the
 * player's own pairs ("my words", category 999), kept locally.
 */
public final class GameData {
	public static final int CUSTOM_CATEGORY = 999;
	private static final int PAGE_SIZE = 10;
	/**
	 * Indexed by cateId in step with PAIRS. Both arrays must have the same length, or getCateList
	 * reads past the end of this one.
	 */
	static final String[] CATEGORY_NAMES = { "日常", "美食", "动物", "娱乐" };
	/**
	 * Each category holds 8 two-word pairs. The order inside a pair does not matter, because
	 * getWordPair draws which word goes to the spies.
	 */
	static final String[][][] PAIRS = {
			{ { "牙刷", "牙膏" }, { "眼镜", "墨镜" }, { "枕头", "抱枕" }, { "雨伞", "雨衣" }, { "手机", "电话" },
					{ "毛巾", "浴巾" }, { "钥匙", "锁" }, { "地铁", "公交" } },
			{ { "饺子", "包子" }, { "豆浆", "牛奶" }, { "面条", "米粉" }, { "蛋糕", "面包" }, { "可乐", "雪碧" },
					{ "火锅", "麻辣烫" }, { "汤圆", "元宵" }, { "薯条", "薯片" } },
			{ { "老虎", "狮子" }, { "兔子", "仓鼠" }, { "鸭子", "鹅" }, { "蝴蝶", "蜜蜂" }, { "海豚", "鲸鱼" },
					{ "猴子", "猩猩" }, { "狼", "狗" }, { "青蛙", "蟾蜍" } },
			{ { "电影", "电视剧" }, { "吉他", "小提琴" }, { "魔术", "杂技" }, { "相声", "小品" }, { "篮球", "排球" },
					{ "滑雪", "滑冰" }, { "游乐园", "动物园" }, { "演唱会", "音乐节" } } };
	private static final Random random = new Random();

	private GameData() {
	}

	private static JSONObject category(int cateId, String name, int count) throws JSONException {
		return new JSONObject().put("cateId", cateId).put("cateName", name).put("cateCount", count);
	}

	/**
	 * Category ids are the array positions 0 to 3, and the count is the number of pairs, which is
	 * 8 for each built-in category here.
	 */
	public static List<JSONObject> getCateList(Context context) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < PAIRS.length; i++) {
			list.add(category(i, CATEGORY_NAMES[i], PAIRS[i].length));
		}
		return list;
	}

	public static List<JSONObject> getCategories(Context context) throws JSONException {
		return getCateList(context);
	}

	/** The "my words" category with its word count. */
	public static JSONObject getCateInfo(Context context) throws JSONException {
		// Uses 999 as the id, so getWordPair called with this entry's id reads the own pairs. The
		// count is read fresh from preferences on each call.
		return category(CUSTOM_CATEGORY, "my", getWordTotal(context));
	}

	public static JSONObject getCustomCategory(Context context) throws JSONException {
		return getCateInfo(context);
	}

	public static int getWordTotal(Context context) {
		return loadCustom(context).length();
	}

	public static int getCustomWordCount(Context context) {
		return getWordTotal(context);
	}

	/** A random pair of the category; ids are cateId * 1000 + index, own pairs keep theirs. */
	public static WordInfo getWordPair(Context context, int cateId) {
		WordInfo info = new WordInfo();
		if (cateId == CUSTOM_CATEGORY) {
			JSONArray custom = loadCustom(context);
			if (custom.length() > 0) {
				JSONObject item = custom.optJSONObject(random.nextInt(custom.length()));
				info.id = item.optInt("id");
				info.spyWord = item.optString("spy");
				info.normalWord = item.optString("normal");
				return info;
			}
			// With no own pairs saved, the draw falls back to built-in category 0 instead of
			// failing.
			cateId = 0;
		}
		// cateId must be 0 to 3 here. Any other value apart from 999 indexes outside PAIRS and
		// throws ArrayIndexOutOfBoundsException.
		int index = random.nextInt(PAIRS[cateId].length);
		// Example: category 2, index 5 gives id 2005.
		info.id = cateId * 1000 + index;
		// which word of the pair the spies get is drawn too
		int spy = random.nextInt(2);
		info.spyWord = PAIRS[cateId][index][spy];
		// 1 - spy picks the other word of the pair: spy 0 gives the first word to the spies, spy 1
		// the second.
		info.normalWord = PAIRS[cateId][index][1 - spy];
		return info;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("juhuiwan_my_words", Context.MODE_PRIVATE);
	}

	private static JSONArray loadCustom(Context context) {
		try {
			// Own pairs are stored as a JSON array of {id, spy, normal} objects under the key
			// words. A missing key reads as an empty array.
			return new JSONArray(prefs(context).getString("words", "[]"));
		} catch (JSONException e) {
			// Unparsable text also reads as empty, and the next store then overwrites it.
			return new JSONArray();
		}
	}

	private static void storeCustom(Context context, JSONArray words) {
		prefs(context).edit().putString("words", words.toString()).commit();
	}

	public static boolean isWordSaved(Context context, String spyKey, String normalKey) {
		JSONArray custom = loadCustom(context);
		for (int i = 0; i < custom.length(); i++) {
			JSONObject item = custom.optJSONObject(i);
			// Stored words are compared with all whitespace removed, but the keys are compared as
			// given, so callers must pass keys already stripped, as saveWord does.
			String spy = item.optString("spy").replaceAll("\\s", "");
			String normal = item.optString("normal").replaceAll("\\s", "");
			// Matches in either order: a stored spy a with normal b is found for keys (a, b) and
			// for (b, a).
			if (spy.equals(spyKey) && normal.equals(normalKey) || spy.equals(normalKey) && normal.equals(spyKey)) {
				return true;
			}
		}
		return false;
	}

	/** Saves a pair under its id; false when the words are empty or the pair is already there. */
	public static boolean saveWord(Context context, int id, String spyWord, String normalWord) {
		// The duplicate check ignores every space, while the stored words are only trimmed at the
		// ends. So "a b" is kept as typed, yet it blocks a later "ab".
		if (spyWord == null || normalWord == null || spyWord.trim().length() == 0
				|| normalWord.trim().length() == 0
				|| isWordSaved(context, spyWord.replaceAll("\\s", ""), normalWord.replaceAll("\\s", ""))) {
			return false;
		}
		JSONArray custom = loadCustom(context);
		try {
			// New pairs are appended, so getWords and deleteWord see them at the end. The id is
			// taken as given and not checked for uniqueness.
			custom.put(new JSONObject().put("id", id).put("spy", spyWord.trim()).put("normal", normalWord.trim()));
		} catch (JSONException e) {
			return false;
		}
		storeCustom(context, custom);
		return true;
	}

	public static void removeWord(Context context, int id) {
		JSONArray custom = loadCustom(context);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < custom.length(); i++) {
			// Every entry with this id is dropped, and an entry without an id reads as 0. The
			// array is written back even when nothing matched.
			if (custom.optJSONObject(i).optInt("id") != id) {
				kept.put(custom.optJSONObject(i));
			}
		}
		storeCustom(context, kept);
	}

	/** Removes the own pair at a list position. */
	public static void deleteWord(Context context, int index) {
		JSONArray custom = loadCustom(context);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < custom.length(); i++) {
			// An index outside the list removes nothing, but the same entries are still written
			// back.
			if (i != index) {
				kept.put(custom.optJSONObject(i));
			}
		}
		storeCustom(context, kept);
	}

	/** One page (of 10, from 0) of the own pairs as WordInfo. */
	public static List<WordInfo> getWords(Context context, int page) {
		JSONArray custom = loadCustom(context);
		List<WordInfo> words = new ArrayList<WordInfo>();
		// Example: page 1 covers positions 10 to 19. With 14 pairs it returns 4, and page 2
		// returns an empty list.
		for (int i = page * PAGE_SIZE; i < custom.length() && i < (page + 1) * PAGE_SIZE; i++) {
			JSONObject item = custom.optJSONObject(i);
			WordInfo info = new WordInfo();
			info.id = item.optInt("id");
			info.spyWord = item.optString("spy");
			info.normalWord = item.optString("normal");
			words.add(info);
		}
		return words;
	}
}

package com.garrevik.juhuiwan.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.juhuiwan.model.PuzzleEntry;
import com.garrevik.juhuiwan.object.WordEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The word puzzle's words (the levels of LevelHelper; the other players' words by id, as the
 * topic lists cached them) and this player's help requests: level -> {id, answer, solved,
 * solutionistId, solutionistName}.
 */
public class UgcDataSource {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("huopin_ugc", Context.MODE_PRIVATE);
	}

	/** Level n's word: the keyword, assistString1 with its characters 1-2 (3-4 on even levels). */
	public static WordEntity getWordByLevel(Context context, int level) {
		PuzzleEntry puzzle = LevelHelper.createPuzzle(context, level);
		WordEntity word = new WordEntity();
		word.keyword = puzzle.answer;
		word.assistString1 = puzzle.topChars;
		word.assistString2 = puzzle.bottomChars;
		word.category = puzzle.title;
		word.helpWords = "";
		word.level = level;
		return word;
	}

	public static WordEntity getDefaultWord(Context context) {
		return getWordByLevel(context, 1);
	}

	/** A word another player asked help for, as last listed; null when not known here. */
	public static WordEntity getWordById(Context context, int id) {
		String saved = prefs(context).getString("topic_" + id, null);
		if (saved == null)
			return null;
		try {
			JSONObject t = new JSONObject(saved);
			WordEntity word = new WordEntity();
			word.keyword = t.getString("answer");
			word.assistString1 = t.getString("confusingOne");
			word.assistString2 = t.getString("confusingTwo");
			word.category = t.optString("categoryName");
			word.helpWords = t.optString("seekerName");
			word.level = t.optInt("currentLevel", 1);
			word.solved = t.optInt("isSolved");
			return word;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Keeps a listed topic so its word can be played by id. */
	public static void saveTopic(Context context, JSONObject topic) {
		prefs(context).edit().putString("topic_" + topic.optInt("id"), topic.toString()).apply();
	}

	public static void saveRequest(Context context, int level, int id, String answer) {
		try {
			prefs(context).edit().putString("request_" + level, new JSONObject().put("id", id)
					.put("answer", answer).put("solved", false).toString()).apply();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject request(Context context, int level) {
		try {
			String saved = prefs(context).getString("request_" + level, null);
			return saved == null ? null : new JSONObject(saved);
		} catch (JSONException e) {
			return null;
		}
	}

	public static boolean hasRequest(Context context, int level, int userId, String answer) {
		JSONObject r = request(context, level);
		return r != null && r.optString("answer").equals(answer);
	}

	public static boolean isRequestSolved(Context context, int level, int userId, String answer) {
		return hasRequest(context, level, userId, answer) && request(context, level).optBoolean("solved");
	}

	/** The id of this player's request for the word, or -1. */
	public static int getRequestId(Context context, int userId, WordEntity word) {
		JSONObject r = request(context, word.level);
		return r == null ? -1 : r.optInt("id", -1);
	}

	public static void markRequestSolved(Context context, int id, int userId, String name) {
		for (String key : prefs(context).getAll().keySet()) {
			if (!key.startsWith("request_"))
				continue;
			JSONObject r = request(context, Integer.parseInt(key.substring(8)));
			if (r != null && r.optInt("id") == id) {
				try {
					r.put("solved", true).put("solutionistId", userId).put("solutionistName", name);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				prefs(context).edit().putString(key, r.toString()).apply();
			}
		}
	}
}

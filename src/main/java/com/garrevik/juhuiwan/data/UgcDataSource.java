package com.garrevik.juhuiwan.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.juhuiwan.model.PuzzleEntry;
import com.garrevik.juhuiwan.object.UgcTopic;
import com.garrevik.juhuiwan.object.WordEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
	/** Topics per page of the lists. */
	public static int getUnsolvedLimit(Context context) {
		return 10;
	}

	public static int getSolvedLimit(Context context) {
		return 10;
	}

	/** Keeps the first page of a list (0 unsolved, 1 solved) as the server gave it. */
	public static void saveTopics(Context context, int type, JSONArray topics) {
		for (int i = 0; i < topics.length(); i++)
			saveTopic(context, topics.optJSONObject(i));
		prefs(context).edit().putString("topics_" + type, topics.toString()).apply();
	}

	public static int getTopicCount(Context context) {
		return getTopics(context, 0, null).size() + getTopics(context, 1, null).size();
	}

	/** The kept topics of a list; the third argument (a filter) is unused. */
	public static List<UgcTopic> getTopics(Context context, int type, Object filter) {
		try {
			return toTopics(new JSONArray(prefs(context).getString("topics_" + type, "[]")));
		} catch (JSONException e) {
			return new ArrayList<UgcTopic>();
		}
	}

	public static List<UgcTopic> toTopics(JSONArray topics) {
		List<UgcTopic> list = new ArrayList<UgcTopic>();
		for (int i = 0; i < topics.length(); i++) {
			JSONObject t = topics.optJSONObject(i);
			UgcTopic topic = new UgcTopic();
			topic.id = t.optInt("id");
			topic.authorName = t.optString("seekerName");
			topic.createTime = t.optString("createTime");
			topic.category = t.optString("categoryName");
			topic.firstLine = t.optString("confusingOne");
			topic.secondLine = t.optString("confusingTwo");
			topic.solverName = t.optString("solutionistName");
			topic.solveTime = t.optString("solveTime");
			list.add(topic);
		}
		return list;
	}

	/** The user id of the player who asked for the topic (-1 when unknown). */
	public static int getTopicOwner(Context context, int id) {
		try {
			return new JSONObject(prefs(context).getString("topic_" + id, "{}")).optInt("seekerId", -1);
		} catch (JSONException e) {
			return -1;
		}
	}
}

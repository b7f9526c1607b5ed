/*
 * Keeps notices as one JSON array in private preferences, each entry holding id, readState, type
 * and content. Every call loads the whole array. save and updateReadState change it and write it
 * back with commit, while getAll and findNotice turn it into NoticeRecord objects in stored order.
 */
package com.garrevik.juhuiwan.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.juhuiwan.e.NoticeRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices fetched from the older server, kept locally with their read state.
 */
public final class NoticeDao {
	private static final String PREFS = "juhuiwan_notices";

	private NoticeDao() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static JSONArray load(Context context) {
		try {
			// A missing key or unparsable text reads as an empty list, so the next write replaces
			// it.
			return new JSONArray(prefs(context).getString("notices", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public static List<NoticeRecord> getAll(Context context) {
		List<NoticeRecord> list = new ArrayList<NoticeRecord>();
		JSONArray array = load(context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			NoticeRecord record = new NoticeRecord();
			// Missing keys read as 0 or an empty string through the opt getters.
			record.id = item.optInt("id");
			record.readState = item.optInt("readState");
			record.type = item.optInt("type");
			record.content = item.optString("content");
			list.add(record);
		}
		return list;
	}

	/** Adds a notice unread, or replaces its content and type when its id is known. */
	public static void save(Context context, int id, int type, String content) {
		JSONArray array = load(context);
		try {
			JSONObject item = null;
			// Only the first entry with the id is taken.
			for (int i = 0; i < array.length() && item == null; i++) {
				if (array.getJSONObject(i).optInt("id") == id) {
					item = array.getJSONObject(i);
				}
			}
			if (item == null) {
				// New notices start unread (readState 0) and go to the end. An existing one keeps
				// its readState, so saving id 5 again after marking it 1 leaves it at 1.
				item = new JSONObject().put("id", id).put("readState", 0);
				array.put(item);
			}
			item.put("type", type).put("content", content);
		} catch (JSONException e) {
			// If an entry is not a JSON object, getJSONObject throws and the call returns without
			// writing anything.
			return;
		}
		prefs(context).edit().putString("notices", array.toString()).commit();
	}

	public static void updateReadState(Context context, int id, int state) {
		JSONArray array = load(context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Every entry with this id is updated, and an unknown id still writes the unchanged
			// array back.
			if (item.optInt("id") == id) {
				try {
					item.put("readState", state);
				} catch (JSONException e) {
					return;
				}
			}
		}
		prefs(context).edit().putString("notices", array.toString()).commit();
	}

	/** The first notice of a type, or null. */
	public static NoticeRecord findNotice(Context context, int type) {
		// New notices are appended, so the first match is the earliest-saved notice of that type
		// still stored.
		for (NoticeRecord record : getAll(context)) {
			if (record.type == type) {
				return record;
			}
		}
		return null;
	}
}

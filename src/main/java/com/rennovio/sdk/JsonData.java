package com.rennovio.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One record of server data. Missing keys read as null.
 */
final class JsonData {
	private final JSONObject json;

	JsonData(JSONObject json) {
		this.json = json;
	}

	String getString(String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	void put(String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A nested object comes back as JsonData, anything else as it is. */
	Object get(String key) {
		Object value = json.opt(key);
		return value instanceof JSONObject ? new JsonData((JSONObject) value) : value;
	}

	/** The objects of a nested array; empty when the key is missing. */
	ArrayList<JsonData> getList(String key) {
		ArrayList<JsonData> list = new ArrayList<JsonData>();
		JSONArray array = json.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				list.add(new JsonData(item));
			}
		}
		return list;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}

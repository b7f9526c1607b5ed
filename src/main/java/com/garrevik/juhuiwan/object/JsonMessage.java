package com.garrevik.juhuiwan.object;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the dice protocol: a code and its data, one JSON line on the wire,
 * {"code":N,"data":{...}}.
 */
public class JsonMessage {
	private final int code;
	private final JSONObject data;

	public JsonMessage(int code, JSONObject data) {
		this.code = code;
		this.data = data == null ? new JSONObject() : data;
	}

	public int getCode() {
		return code;
	}

	public JSONObject getData() {
		return data;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	/** Reads a line written by toJson; null when it is not one. */
	public static JsonMessage parse(String line) {
		try {
			JSONObject json = new JSONObject(line);
			return new JsonMessage(json.getInt("code"), json.optJSONObject("data"));
		} catch (JSONException e) {
			return null;
		}
	}
}

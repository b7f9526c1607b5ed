/*
 * Forwards analytics events and online config lookups to MobclickAgent, using the Activity stored
 * by init, which must be called before any other method.
 */
package com.garrevik.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class StaAdmin {

	public static Activity mContext = null;

	public static void init(Activity context) {
		mContext = context;
	}


	public static void eventAnalytics(String eventId) throws JSONException,
			IOException {
		MobclickAgent.onEvent(mContext, eventId);
	}

	public static void eventAnalyticsRatio(String evetId, String param)
			throws JSONException, IOException {
		MobclickAgent.onEvent(mContext, evetId, param);

	}

	/**
	 * Returns whatever MobclickAgent reports for key, with no default applied here.
	 */
	public static String getConfigParam(String key) {
		String value = MobclickAgent.getConfigParams(mContext, key);
		return value;

	}

	/**
	 * Tags the event with param under the key gameId and reports the duration as an int. duration
	 * must be a decimal integer string: "90" becomes 90, while "1.5" makes parseInt throw
	 * NumberFormatException.
	 */
	public static void eventValueDuration(String evetId, String param,
			String duration) throws JSONException, IOException {
		Map<String, String> map_value = new HashMap<String, String>();

		map_value.put("gameId", param);// 给游戏打上标签，game，这样就可以直观的看到所有游戏时间的分布;

		int timeDur = Integer.parseInt(duration);
		MobclickAgent.onEventValue(mContext, evetId, map_value, timeDur);// 记录游戏时间为int值

	}

}

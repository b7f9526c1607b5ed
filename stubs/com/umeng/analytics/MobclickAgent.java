// Stand-in for the Umeng analytics SDK: counts events in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** The events logged in this process ("id" or "id:value"). */
	public static final List<String> events = new ArrayList<String>();

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static void onEvent(Context context, String eventId, String value) {
		events.add(eventId + ":" + value);
	}

	public static void onPageStart(String page) {
		events.add("page_start:" + page);
	}

	public static void onPageEnd(String page) {
		events.add("page_end:" + page);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		events.add(eventId + ":" + map + ":" + value);
	}

	public static void updateOnlineConfig(Context context) {
		OnlineConfigAgent.getInstance().updateOnlineConfig(context);
	}

	public static String getConfigParams(Context context, String key) {
		return OnlineConfigAgent.getInstance().getConfigParams(context, key);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
	}
}

// Stand-in for the Umeng analytics SDK: counts events in memory, sends nothing; its online parameters come from the online-config stand-in.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;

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

	/** The listener hears the parameters that updateOnlineConfig fetches. */
	public static void setOnlineConfigureListener(final UmengOnlineConfigureListener listener) {
		OnlineConfigAgent.getInstance().setOnlineConfigListener(new com.umeng.onlineconfig.UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				listener.onDataReceived(data);
			}
		});
	}
}

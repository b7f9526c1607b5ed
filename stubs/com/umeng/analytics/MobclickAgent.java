// Stand-in for the Umeng analytics SDK: page and event calls are recorded in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.umeng.onlineconfig.OnlineConfigAgent;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<>();

    public static void onPageStart(String page) {
        record("page_start:" + page);
    }

    public static void onPageEnd(String page) {
        record("page_end:" + page);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId + ":" + label);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        record(eventId + ":" + map + ":" + value);
    }

    public static void updateOnlineConfig(Context context) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    public static String getConfigParams(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }

    private static synchronized void record(String event) {
        events.add(event);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}

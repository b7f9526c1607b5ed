// Stand-in for the Umeng analytics SDK: page and event calls are recorded in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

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

    private static synchronized void record(String event) {
        events.add(event);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}

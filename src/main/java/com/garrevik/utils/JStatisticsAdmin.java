package com.garrevik.utils;

import android.app.Activity;

import com.garrevik.juhuiwan.base.analytics.AnalyticsManager;
import com.garrevik.juhuiwan.bo.JeroMQBO;

import org.json.JSONObject;

/**
 * Own play statistics: each start of the game host is stored as one pending j_sta_log row
 * (is_upload 0): a JSON record of the app, the device and the start time.
 */
public class JStatisticsAdmin {

    public static Activity mContext;

    public static void init(Activity activity) {
        mContext = activity;
        try {
            JSONObject log = new JSONObject();
            log.put("ver", AnalyticsManager.JSTA_VER);
            log.put("app_id", AnalyticsManager.APP_ID);
            log.put("device_id", TCDevice.getOpenUDID());
            log.put("start_time", System.currentTimeMillis() / 1000);
            JeroMQBO.insertOneStaLog(activity, log.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            Utils.reportError(activity, Utils.getErrorLocation(), e);
        }
    }
}

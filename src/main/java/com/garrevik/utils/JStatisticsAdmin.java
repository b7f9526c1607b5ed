package com.garrevik.utils;

import android.app.Activity;

import com.garrevik.juhuiwan.base.analytics.AnalyticsManager;
import com.garrevik.juhuiwan.bo.JeroMQBO;
import com.garrevik.juhuiwan.object.JeroMQEntity;

import org.json.JSONObject;

/**
 * Own play statistics: the session (app, device, start time) is held in a JeroMQEntity, and each
 * start of the game host is stored as one pending j_sta_log row (is_upload 0) holding it as JSON.
 */
public class JStatisticsAdmin {

    public static Activity mContext;
    public static JeroMQEntity mSession;

    public static void init(Activity activity) {
        mContext = activity;
        mSession = new JeroMQEntity(AnalyticsManager.APP_ID, TCDevice.getOpenUDID(),
                String.valueOf(System.currentTimeMillis() / 1000));
        try {
            JSONObject log = new JSONObject();
            log.put("ver", AnalyticsManager.JSTA_VER);
            log.put("app_id", mSession.getAppId());
            log.put("device_id", mSession.getDeviceId());
            log.put("start_time", mSession.getStartTime());
            JeroMQBO.insertOneStaLog(activity, log.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            Utils.reportError(activity, Utils.getErrorLocation(), e);
        }
    }
}

/*
 * Turns incoming push broadcasts into status-bar notifications that open MainActivity when tapped.
 * onReceive reads a JSON payload from the intent extras and takes its channels array, title and
 * message. It then shows one notification per listed channel, but only the front-message channel
 * first checks NotificationUtils for its tag. Any exception while parsing or showing is caught and
 * logged. getTopActivityName is a separate helper that reads the class of the top running task's
 * activity.
 */
package com.garrevik.juhuiwan.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.garrevik.juhuiwan.base.utils.NotificationUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    public static final String NOTIFY_TAG = "JHW_PUSH_MSG";
    public static final String CHANNEL_ALL = "jhw-all";

    public static final String CHANNEL_FRONT = "jhw-msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("Get Broadcat");

        try {
            // A missing "channels" array makes getJSONArray throw, and that exception ends up in
            // the catch below.
            if (intent == null || intent.getExtras() == null) return;

            String action = intent.getAction();


            String data = intent.getExtras().getString("com.avos.avoscloud.Data");
            JSONObject json = new JSONObject(data);

            JSONArray channels = json.getJSONArray("channels");

            // optString yields an empty string for an absent key, so a notification can go out
            // with a blank title or text.
            String eventMessage = json.optString("message");
            String eventTitle = json.optString("title");


            // The loop shows one notification per channel entry, so a payload naming both channels
            // shows two.
            for (int i = 0; i < channels.length(); i++) {

                String channelName = channels.optString(i);

                DebugLog.d("got action " + action + " on channel " + channelName +" with:");

                // Only this channel is gated by isShowNotification; every other channel name
                // always gets a notification.
                if (CHANNEL_FRONT.equals(channelName)) {
                    if (NotificationUtils.isShowNotification(NOTIFY_TAG)) {
                        Intent intentClickNotification = new Intent(context, MainActivity.class);

                        NotificationUtils.showNotification(context, eventTitle, eventMessage, null, intentClickNotification);

                    }
                } else {

                    Intent intentClickNotification = new Intent(context, MainActivity.class);

                    NotificationUtils.showNotification(context, eventTitle, eventMessage, null, intentClickNotification);
                }
            }

        } catch (Exception e) {
            DebugLog.d("ReceiverException: " + e.getMessage());
        }
    }


    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asking for at most one task makes index 0 the foreground task; a null list leaves the
        // result null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

}

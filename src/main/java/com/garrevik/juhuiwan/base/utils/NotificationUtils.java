/*
 * Posts notifications whose id and request code come from one counter, so each notification stays
 * separate with its own PendingIntent. A set of tags lets open screens hold back their kind of
 * message; callers check isShowNotification before posting. All members share static state and
 * synchronize on the class.
 */
package com.garrevik.juhuiwan.base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.garrevik.juhuiwan.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Posts notifications. A screen that shows a kind of message itself adds its tag while it is open,
 * and notifications of that tag are not shown meanwhile.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "jhw_push";
    /**
     * Tags of the screens now open. Because this is a set, adding a tag twice and removing it once
     * clears it.
     */
    private static final Set<String> sTags = new HashSet<>();
    private static int sNextId = 1;

    public static synchronized void addTag(String tag) {
        sTags.add(tag);
    }

    public static synchronized void removeTag(String tag) {
        sTags.remove(tag);
    }

    public static synchronized boolean isShowNotification(String tag) {
        return !sTags.contains(tag);
    }

    public static synchronized void showNotification(Context context, String title, String message, Bitmap largeIcon, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a channel is required. It is created on every call, under the fixed id and
        // named after this notification's title.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The distinct request code keeps FLAG_UPDATE_CURRENT from replacing the intent of an
        // earlier notification.
        PendingIntent pi = PendingIntent.getActivity(context, sNextId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.jhw_notification_icon)
                .setContentIntent(pi)
                .setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // Post-increment: the notification id equals the request code used above, then the counter
        // moves on.
        nm.notify(sNextId++, builder.build());
    }
}

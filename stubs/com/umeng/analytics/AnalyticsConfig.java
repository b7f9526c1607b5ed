// Stand-in for the Umeng analytics settings: the app key and channel are kept in memory; the default channel is the UMENG_CHANNEL meta-data ("" when absent).
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {
    private static String sAppkey;
    private static String sChannel;

    public static String getChannel(Context context) {
        if (sChannel != null) {
            return sChannel;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static void setAppkey(String appkey) {
        sAppkey = appkey;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }
}

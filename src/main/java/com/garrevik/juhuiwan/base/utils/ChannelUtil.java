/*
 * Reads the install channel from the app's manifest meta-data and the version code from the
 * package manager. It also decides whether the channel appears in the online config parameter
 * "sensitive_channels". Callers share one instance, created lazily.
 */
package com.garrevik.juhuiwan.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * The install channel (manifest meta-data UMENG_CHANNEL) and the app's version code. A channel is
 * sensitive when the online config lists it in "sensitive_channels" (comma separated).
 */
public class ChannelUtil {
    private static ChannelUtil sInstance;

    /**
     * Synchronized, so first calls that arrive together still create only one instance.
     */
    public synchronized static ChannelUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelUtil();
        }
        return sInstance;
    }

    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // The meta-data value is an Object, so String.valueOf also turns a number-typed
                // channel into text.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isSensitiveChannel(Context context) {
        String channel = getChannel(context);
        // A missing channel is never sensitive. For example, config "a, b" with channel "b"
        // matches once the spaces are trimmed.
        if (channel.length() == 0) {
            return false;
        }
        for (String name : OnlineConfigAgent.getInstance().getConfigParams(context, "sensitive_channels").split(",")) {
            if (channel.equals(name.trim())) {
                return true;
            }
        }
        return false;
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found.
            return 0;
        }
    }
}

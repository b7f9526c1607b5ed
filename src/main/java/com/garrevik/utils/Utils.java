package com.garrevik.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Error reporting for the statistics store: the error is logged and sent to analytics as an
 * event labelled with where it happened.
 */
public class Utils {

    public static void reportError(Context context, String location, Exception e) {
        JLog.e(location, e);
        MobclickAgent.onEvent(context, "error", location + " " + e);
    }

    /**
     * The caller's class, method and line, e.g. "JeroMQBO.getTotalLogs:97".
     */
    public static String getErrorLocation() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + ":"
                + caller.getLineNumber();
    }
}

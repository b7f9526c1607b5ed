/*
 * Writes messages to logcat at debug level under the caller's tag.
 */
package com.galrovel.android.sdk.zplayad.media.util;

import android.util.Log;

public final class AppLog {
    private AppLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

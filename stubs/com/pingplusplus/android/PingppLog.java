// Stand-in for the Ping++ SDK: its debug log.
package com.pingplusplus.android;

import android.util.Log;

public class PingppLog {
    public static boolean DEBUG = false;

    public static void d(String message) {
        if (DEBUG) {
            Log.d("PING++", message);
        }
    }
}

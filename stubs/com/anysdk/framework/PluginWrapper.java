// Stand-in for the AnySDK plugin framework: there are no plugins on this host, so it only keeps the activity it was given.
package com.anysdk.framework;

import android.app.Activity;
import android.content.Intent;

public class PluginWrapper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onDestroy() {
        sActivity = null;
    }
}

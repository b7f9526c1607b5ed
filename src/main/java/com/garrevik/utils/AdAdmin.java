package com.garrevik.utils;

import android.app.Activity;

/**
 * Ads of the game host follow its lifecycle. No ad unit is set up in this build, so there is
 * nothing to pause, resume or destroy.
 */
public class AdAdmin {

    public static Activity mContext;

    public static void init(Activity activity) {
        mContext = activity;
    }

    public static void pauseAllAds() {
    }

    public static void resumeAllAds() {
    }

    public static void destroyAllAds() {
        mContext = null;
    }
}

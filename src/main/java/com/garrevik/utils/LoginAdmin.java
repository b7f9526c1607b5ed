package com.garrevik.utils;

import android.app.Activity;

/**
 * Holds the host activity for the login calls of the scripts.
 */
public class LoginAdmin {

    public static Activity mContext;

    public static void init(Activity activity) {
        mContext = activity;
    }
}

package com.garrevik.utils;

import android.content.Context;

/**
 * Holds the application context for the file calls of the scripts.
 */
public class TCFileUtils {

    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }
}

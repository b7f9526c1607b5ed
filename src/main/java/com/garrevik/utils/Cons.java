package com.garrevik.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Values of the host that the helpers share: the screen size in pixels.
 */
public class Cons {

    public static int screenWidth;
    public static int screenHeight;

    public static void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}

package com.garrevik.juhuiwan.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getHeight() {
        DisplayMetrics dm;
        dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getWidth() {
        DisplayMetrics dm;
        dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int convertToSP(final Context context, float sp) {
        int px = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, context
                .getResources().getDisplayMetrics());
        return px;
    }

    public static float convertToPixel(Context context, float dp) {
        return dp * getDensity();
    }
}

/*
 * Static helpers that read the system display metrics and scale sp and dp values to pixels.
 */
package com.garrevik.juhuiwan.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtils {

    /**
     * Reads the system-wide metrics from Resources.getSystem(), not the metrics of any activity
     * context.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Scales sp to pixels with the context's display metrics, so the user's font scale applies,
     * then truncates toward zero; e.g. 14sp at a scaled density of 2.0 gives 28.
     */
    public static int convertToSP(final Context context, float sp) {
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * Multiplies by the system density with no rounding; e.g. 16dp at density 3.0 gives 48.0.
     */
    public static float convertToPixel(Context context, float dp) {
        return dp * getDensity();
    }
}

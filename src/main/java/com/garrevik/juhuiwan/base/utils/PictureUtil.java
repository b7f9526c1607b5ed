/*
 * Decodes an image file in two passes. The first reads only its bounds to choose a power-of-two
 * sample size; the second decodes, and the result is scaled so its longer side is at most
 * maxPixel.
 */
package com.garrevik.juhuiwan.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture scaling.
 */
public class PictureUtil {

    /**
     * Decodes the image file scaled down so that its longer side is at most maxPixel.
     */
    public static Bitmap compressImageByPixel(String path, float maxPixel) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: longer 4000, max 1000: 4000/2 = 2000 gives sample 2, 4000/4 = 1000 gives 4, and
        // 4000/8 = 500 stops the loop.
        while (longer / (sample * 2) >= maxPixel) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling alone can leave the bitmap too large. Example: 3000 with max 1000 samples by 2
        // to 1500, then a scale of 2/3 gives 1000.
        if (longer > maxPixel) {
            float scale = maxPixel / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}

/*
 * Holds one bubble's position, size, speed and rotation, all set to random values scaled by screen
 * density. Scaled bitmaps are shared by all flakes through a static cache keyed by width.
 */
package tv.miroro.playsdk.widget.flake;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class Flake {
    float x, y;
    float rotation;
    float speed;
    float spin;
    Bitmap bitmap;
    int width, height;

    static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    static Flake create(float maxX, Bitmap original, Context context) {
        Flake flake = new Flake();
        int sizeAdjustment = 20;
        DisplayMetrics dm = getDisplayMetrics(context);
        // The side is 20dp plus up to 20dp more; at density 2 that is 40 to just under 80 pixels.
        flake.width = (int) ((dm.density * 20) + Math.random() * (dm.density * sizeAdjustment));
        flake.height = flake.width;
        flake.x = (float) Math.random() * (maxX - flake.width);
        flake.y = flake.height + (float) Math.random() * (flake.height);
        flake.speed = dm.density * 25 + (float) Math.random() * 100;
        flake.rotation = (float) Math.random() * 180 - 90;
        flake.spin = (float) Math.random() * 90 - 45;
        // The key is the width alone, so a width reuses whichever bitmap was scaled first for it,
        // even if a different original is passed later.
        flake.bitmap = bitmapCache.get(flake.width);
        if (flake.bitmap == null) {
            flake.bitmap = Bitmap.createScaledBitmap(original, flake.width, flake.height, true);
            bitmapCache.put(flake.width, flake.bitmap);
        }

        return flake;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources r;
        // A null context falls back to the system display metrics.
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        return r.getDisplayMetrics();
    }

}

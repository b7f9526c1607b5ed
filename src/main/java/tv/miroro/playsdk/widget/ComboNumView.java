/*
 * Draws a non-negative integer as a horizontal row of digit images, one ImageView per decimal
 * digit. setNumber() rebuilds the child views on every call and fetches each digit's drawable
 * through getDigitDrawable(). That method loads drawables lazily and caches them by digit string.
 * clearCache() drops the cache, and the next lookup rebuilds it.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import tv.miroro.playsdk.R;

public class ComboNumView extends LinearLayout {
    protected Context context;
    /**
     * Index i holds the image for digit i, so a parsed digit can be used directly as the array
     * index.
     */
    private int[] digitIcons = {R.drawable.cstv_icon_0, R.drawable.cstv_icon_1, R.drawable.cstv_icon_2,
            R.drawable.cstv_icon_3, R.drawable.cstv_icon_4, R.drawable.cstv_icon_5,
            R.drawable.cstv_icon_6, R.drawable.cstv_icon_7, R.drawable.cstv_icon_8, R.drawable.cstv_icon_9,};
    /**
     * Keyed by the one-character digit string. It is created on the first lookup and set to null
     * by clearCache().
     */
    private HashMap<String, Drawable> drawableCache;

    public ComboNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComboNumView(Context context) {
        this(context, null);
        init(context);
    }

    public void clearCache() {
        if (drawableCache != null) {
            drawableCache.clear();
            drawableCache = null;
        }
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    // set number
    public void setNumber(int numb) {
        removeAllViews();
        // Zero and all negative values draw a single "0". If that image cannot be loaded, the
        // whole view is hidden.
        if (numb <= 0) {
            ImageView iv = new ImageView(context);
            Drawable drawable = getDigitDrawable("0");
            if (drawable != null) {
                iv.setBackgroundDrawable(drawable);
                addView(iv);
                setVisibility(LinearLayout.VISIBLE);
            } else {
                setVisibility(LinearLayout.GONE);
            }
        } else {
            setVisibility(LinearLayout.VISIBLE);
            // Each character becomes one image, left to right; for example, 305 gives the images
            // for "3", "0" and "5".
            String strNumber = String.valueOf(numb);
            int len = strNumber.length();
            for (int i = 0; i < len; i++) {
                String digit = strNumber.substring(i, i + 1);
                Drawable drawable = getDigitDrawable(digit);
                if (drawable != null) {
                    ImageView digitView = new ImageView(context);
                    digitView.setBackgroundDrawable(drawable);
                    addView(digitView);
                }
            }
        }
    }

    private Drawable getDigitDrawable(String digit) {
        if (drawableCache == null) {
            drawableCache = new HashMap<String, Drawable>();
        }
        Drawable drawable = null;
        if (drawableCache.containsKey(digit)) {
            drawable = drawableCache.get(digit);
        } else {
            int index = Integer.valueOf(digit);
            int icon = digitIcons[index];
            // Only positive resource ids are loaded and cached. Otherwise the lookup returns null
            // and setNumber skips that digit.
            if (icon > 0) {
                drawable = context.getResources().getDrawable(icon);
                drawableCache.put(digit, drawable);
            }
        }
        return drawable;
    }
}

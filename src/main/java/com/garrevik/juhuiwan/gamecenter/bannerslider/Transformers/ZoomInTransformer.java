/*
 * Scales each page about its centre, shrinking it as it moves away from the centre, and hides
 * pages more than one page away.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ZoomInTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Offsets on either side shrink the page alike; position -0.25 and position 0.25 both give
        // scale 0.75.
        float scale = position < 0 ? position + 1f : Math.abs(1f - position);

        ViewHelper.setScaleX(view, scale);
        ViewHelper.setScaleY(view, scale);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        // Within one page of offset, alpha is 2 minus the scale.
        ViewHelper.setAlpha(view, position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}

/*
 * Turns each page about its vertical centre line by 180 degrees per page of offset, and hides it
 * once it has turned past edge-on.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float rotation = 180f * position;

        // Past 90 degrees the page's back would face the viewer; for example, position 0.6 gives
        // 108 degrees and alpha 0.
        ViewHelper.setAlpha(view, rotation > 90f || rotation < -90f ? 0f : 1f);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setRotationY(view, rotation);

    }
}

/*
 * Swings pages about their top centre, tilting them 15 degrees per page of offset with the
 * opposite sign to the position, and reports paging as enabled.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {
    private static final float ROT_MOD = -15f;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        // Position 1 gives -15 degrees and position -0.5 gives 7.5 degrees.
        final float rotation = ROT_MOD * position;

        ViewHelper.setPivotX(view, width * 0.5f);
        ViewHelper.setPivotY(view, 0.0f);
        // Clears any horizontal shift, so the page moves only by rotating about its top edge.
        ViewHelper.setTranslationX(view, 0.0f);
        ViewHelper.setRotation(view, rotation);

    }
}

/*
 * Leaves pages left of centre in place and shifts pages right of centre back toward the centre.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        // A positive position moves the page left by its offset times the width; position 0.5 on a
        // 400-pixel page gives -200.
        ViewHelper.setTranslationX(view, position < 0 ? 0f : -view.getWidth() * position);

    }
}

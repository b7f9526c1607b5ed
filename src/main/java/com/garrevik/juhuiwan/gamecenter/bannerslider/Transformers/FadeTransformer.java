/*
 * Fades banner pages by their offset from the centre page, and holds pages more than one page away
 * at a fixed partial alpha.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        if (position < -1 || position > 1) {
            ViewHelper.setAlpha(view, 0.6f);
        } else if (position <= 0 || position <= 1) {
            // Alpha falls linearly with distance from the centre: position -0.25 gives 0.75, and
            // position 0.4 gives 0.6.
            ViewHelper.setAlpha(view, position <= 0
                    ? position + 1 : 1 - position);
        } else if (position == 0) {
            ViewHelper.setAlpha(view, 1);
        }

    }
}

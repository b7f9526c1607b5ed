/*
 * Builds a fresh ImageView on each getView call and passes it to bindEventAndShow as both the
 * clickable view and the image target, so the whole slide is the image.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slide that is only its image.
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView target = new ImageView(getContext());
        bindEventAndShow(target, target);
        return target;
    }
}

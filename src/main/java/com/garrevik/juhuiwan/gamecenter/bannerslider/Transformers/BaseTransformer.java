package com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * A page transformer: resets each page, then lets the subclass place it by its position (-1 left,
 * 0 centre, 1 right). Unless paging is enabled, the page is kept in place over the scroll.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        ViewHelper.setRotationX(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setPivotX(view, 0);
        ViewHelper.setPivotY(view, 0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setTranslationX(view, isPagingEnabled() ? 0f : -view.getWidth() * position);
        ViewHelper.setAlpha(view, position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(view, position);
    }

    protected boolean isPagingEnabled() {
        return false;
    }
}

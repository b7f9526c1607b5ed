/*
 * Describes one banner slide and binds it to a view. Callers store an image URL, an extras bundle,
 * a scale type and a click listener through chained setters. A subclass's getView then builds a
 * view and passes it to bindEventAndShow, which attaches the click handler, maps the scale type
 * onto the ImageView and starts a Glide load. The setters only store values, so they affect the
 * next getView call; the listener is the exception, because it is read at click time.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One slide: an image URL, a bundle of extras and a click listener.
 */
public abstract class BaseSliderView {
    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private Bundle mBundle;
    private String mUrl;
    /**
     * Fit is the default, and bindEventAndShow turns it into FIT_XY, which stretches the image to
     * fill the view.
     */
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    /**
     * Every setter returns BaseSliderView, so a chain started on a subclass ends typed as the base
     * class.
     */
    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getView();

    /**
     * Loads the image into the view and makes the slide clickable.
     */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read on each click, so a listener set or cleared after binding
                // still takes effect. With none set, the click does nothing.
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        switch (mScaleType) {
            case CenterCrop:
            // FitCenterCrop shares CENTER_CROP with CenterCrop; Fit falls through to the default
            // branch.
            case FitCenterCrop:
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                target.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        // With a null URL no load starts, and the ImageView keeps whatever it already showed.
        if (mUrl != null) {
            Glide.with(mContext).load(mUrl).into(target);
        }
    }
}

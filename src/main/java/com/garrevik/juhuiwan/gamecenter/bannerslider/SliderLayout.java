/*
 * Shows a list of slider views as pages in a ViewPager built in code, and can turn pages on its
 * own on a timer. A main-thread Handler runs a self-reposting Runnable that moves to the next page
 * every mDuration milliseconds. setDuration starts the cycle and stopAutoCycle ends it. Window
 * attach and detach pause and resume the cycle without changing whether cycling is on.
 */
package com.garrevik.juhuiwan.gamecenter.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrevik.juhuiwan.gamecenter.bannerslider.SliderTypes.BaseSliderView;
import com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers.FadeTransformer;
import com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers.FlipHorizontalTransformer;
import com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers.RotateUpTransformer;
import com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers.StackTransformer;
import com.garrevik.juhuiwan.gamecenter.bannerslider.Transformers.ZoomInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner pager of slides that moves on by itself every duration milliseconds.
 */
public class SliderLayout extends FrameLayout {
    public enum Transformer {
        Default, Fade, FlipHorizontal, RotateUp, Stack, ZoomIn
    }

    private final ViewPager mPager;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    /**
     * Tied to the main looper, so the page advances always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDuration = 4000;
    private boolean mAutoCycle;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Moves forward one page and wraps at the end: with 3 slides, page 2 goes to (2+1)%3 =
            // 0. With one slide or none it does nothing.
            if (mSliders.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            // Re-posts itself every time, including when there was nothing to advance, so only
            // removeCallbacks ends the cycle.
            mHandler.postDelayed(this, mDuration);
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mSliders.get(position).getView();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page be rebuilt after notifyDataSetChanged, so
            // added or cleared slides show up right away.
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is built here and takes up the whole frame.
        mPager = new ViewPager(context);
        mPager.setAdapter(mAdapter);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        // Each change to the list has to be followed by a notify so the pager picks up the new
        // count.
        mAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void setPresetTransformer(Transformer transformer) {
        // Each preset installs its own transformer. Default, like any other value, removes the
        // transformer.
        switch (transformer) {
            case Fade:
                mPager.setPageTransformer(true, new FadeTransformer());
                break;
            case FlipHorizontal:
                mPager.setPageTransformer(true, new FlipHorizontalTransformer());
                break;
            case RotateUp:
                mPager.setPageTransformer(true, new RotateUpTransformer());
                break;
            case Stack:
                mPager.setPageTransformer(true, new StackTransformer());
                break;
            case ZoomIn:
                mPager.setPageTransformer(true, new ZoomInTransformer());
                break;
            default:
                mPager.setPageTransformer(false, null);
                break;
        }
    }

    /**
     * Sets the time each slide shows and (re)starts the cycling.
     */
    public void setDuration(long duration) {
        mDuration = duration;
        // Any pending advance is removed first, so repeated calls never leave two cycles running
        // at once.
        stopAutoCycle();
        mAutoCycle = true;
        mHandler.postDelayed(mNext, mDuration);
    }

    public void stopAutoCycle() {
        mAutoCycle = false;
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a full delay after the view is reattached, and only if cycling was on before.
        if (mAutoCycle) {
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, mDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending advances are dropped while the view is detached, but mAutoCycle is kept, so the
        // cycle resumes on the next attach.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}

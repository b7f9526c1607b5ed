/*
 * Draws a white sign that morphs between two bars and a right-pointing triangle as mProgress runs
 * from 0 to 1. getPausePlayAnimator makes a ValueAnimator whose updates write mProgress and
 * invalidate the drawable. draw rebuilds one Path from mProgress and the bounds on each frame.
 * mIsPlay only picks the animation's direction, and the caller flips it with reverseIsPlay.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The play / pause sign of the download button, morphing between the two.
 */
public class PlayPauseDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final boolean mLongBtn;
    private boolean mIsPlay;
    private float mProgress;

    public PlayPauseDrawable(Context context, boolean longBtn) {
        mLongBtn = longBtn;
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void reverseIsPlay() {
        mIsPlay = !mIsPlay;
    }

    /**
     * Animates from the current sign to the other one.
     */
    public Animator getPausePlayAnimator() {
        // Runs 1→0 when mIsPlay is false and 0→1 otherwise. mIsPlay is not changed here, so
        // calling reverseIsPlay afterwards is what makes the next animator go the other way.
        ValueAnimator anim = ValueAnimator.ofFloat(mIsPlay ? 0f : 1f, mIsPlay ? 1f : 0f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        return anim;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The sign spans 40% of the shorter side on a long button and 50% otherwise; bounds of
        // 100×60 give 24 or 30.
        float size = Math.min(bounds.width(), bounds.height()) * (mLongBtn ? 0.4f : 0.5f);
        float left = bounds.exactCenterX() - size / 2;
        float top = bounds.exactCenterY() - size / 2;
        // Bar width blends from size/3, which leaves a size/3 gap between two bars, to size/2,
        // where the halves meet at the centre. With size 30 and progress 0.5 it is 5 + 7.5 = 12.5.
        float bar = size / 3 * (1 - mProgress) + size / 2 * mProgress;
        mPath.reset();
        // left bar: a rectangle (pause) turning into the upper half of a triangle (play)
        mPath.moveTo(left, top);
        mPath.lineTo(left + bar, top + size / 4 * mProgress);
        mPath.lineTo(left + bar, top + size - size / 4 * mProgress);
        mPath.lineTo(left, top + size);
        mPath.close();
        // Right shape: a bar at progress 0 that collapses into a triangle whose tip sits at the
        // vertical middle of the right edge at progress 1. Together with the left shape this forms
        // one triangle.
        mPath.moveTo(left + size - bar, top + size / 4 * mProgress);
        mPath.lineTo(left + size, top + size / 2 * mProgress);
        mPath.lineTo(left + size, top + size - size / 2 * mProgress);
        mPath.lineTo(left + size - bar, top + size - size / 4 * mProgress);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * An ImageView that clips its drawing to the largest circle centred in the view, so a view that is
 * not square shows a circle as wide as its shorter side.
 */
package com.garrevik.juhuiwan.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (avatars).
 */
public class RoundedImageView extends ImageView {
    private final Path mClip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw because the size may change. The save and restore keep the clip
        // from reaching later drawing.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

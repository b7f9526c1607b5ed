/*
 * Fills its bounds with a solid color and XORs a rounded rectangle out of that fill, so only the
 * four corners stay painted. Placed over content, it covers square corners with the chosen color
 * so the content looks rounded. The constructor switches the view to a software layer before any
 * drawing and applies the default color and radius.
 */
package com.garrevik.juhuiwan.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CornerRoundMaskView extends View {
    private Paint mMaskPaint;
    private Path mMaskPath;
    private int mColor;
    private float mRadius;

    public CornerRoundMaskView(Context context) {
        this(context, null);
    }

    public CornerRoundMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerRoundMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Uses opaque #ff00ff and a 40-pixel corner radius until setColorAndRadius is called
        // again.
        setColorAndRadius(Color.parseColor("#ff00ff"), 40);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setColorAndRadius(int color, float radius) {
        mColor = color;
        mRadius = radius;
        mMaskPath = new Path();
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(mColor);

        // Keeps the background transparent so that only onDraw paints.
        setBackgroundColor(0x00000000);

        // postInvalidate allows this method to be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMaskPaint == null || mMaskPath == null) {
            return;
        }

        int saveCount = canvas.save();

        // Fills the whole canvas first; the XOR below clears the fill wherever the rounded
        // rectangle covers it, leaving only the area outside each corner curve.
        canvas.drawColor(mColor);

        // XOR the rounded rect out of the filled color, leaving only the corners
        RectF borderRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // The radius is in pixels; with 40, each painted corner sits inside a 40 by 40 square.
        canvas.drawRoundRect(borderRect, mRadius, mRadius, mMaskPaint);

        canvas.restoreToCount(saveCount);
    }
}

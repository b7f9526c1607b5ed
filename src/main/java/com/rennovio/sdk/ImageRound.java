/*
 * An ImageView that paints a centered circle behind its image, in a color that setColor can
 * change.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

class ImageRound extends ImageView {
	
	private Paint paint;
    
    @Override
    protected void onDraw(Canvas canvas) {
        	// The radius is half the width, so the circle fills a square view; on a non-square
        	// view its size follows the width only.
        	canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
		super.onDraw(canvas);
    }

    public ImageRound(Context context) {
        super(context);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setColor(0xCCCCCCCC);
    }

    public ImageRound(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        // Views inflated from XML get an outline, while views built in code get a filled circle.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xCCCCCCCC);
    }
    
    public final void setColor(int color) {
		paint.setColor(color);
		// postInvalidate allows the redraw request from any thread.
		postInvalidate();
	}
}

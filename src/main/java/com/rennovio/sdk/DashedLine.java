/*
 * A TextView that draws a horizontal dashed line through its vertical middle, across the full
 * width, in the text's default color, on top of whatever the TextView itself draws.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

class DashedLine extends TextView {
    private Paint paint;
    private Path path;

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		 paint.setStyle(Paint.Style.STROKE);
         paint.setColor(this.getTextColors().getDefaultColor());
         // Reset on each draw so segments from earlier draws do not pile up in the path.
         path.reset();
         path.moveTo(0, this.getHeight()/2);
         path.lineTo(this.getWidth(), this.getHeight()/2);
         // Dashes of 10 px drawn and 10 px skipped, with the pattern shifted by 1 px.
         DashPathEffect effects = new DashPathEffect(new float[]{10,10,10,10},1);
         paint.setPathEffect(effects);
         canvas.drawPath(path, paint);
	}
    
    public DashedLine(Context context) {
        super(context);
        
        paint = new Paint();
        path = new Path();
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        paint = new Paint();
        path = new Path();
    }
}

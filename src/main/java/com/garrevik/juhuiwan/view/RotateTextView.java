/*
 * Draws the text view upside down by turning its canvas half a turn before the normal drawing.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
        canvas.save();
        // Integer division sets the pivot, so a width of 101 pivots at 50, not 50.5.
        canvas.rotate( 180.0f, getWidth() / 2, getHeight() / 2 );
        super.draw(canvas);
        canvas.restore();
    }

}

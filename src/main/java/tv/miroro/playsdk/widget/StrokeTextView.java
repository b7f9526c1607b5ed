/*
 * Draws the text twice each frame: first as a black 3 px stroke, then filled in the saved color on
 * top, so a dark rim shows around each glyph.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with a dark outline under its text.
 */
public class StrokeTextView extends TextView {

	public StrokeTextView(Context context) {
		super(context);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = getCurrentTextColor();
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		// super.onDraw takes its color from the text color, so black is set for the outline pass
		// and the saved color is put back before the fill pass.
		setTextColor(Color.BLACK);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(color);
		super.onDraw(canvas);
	}
}

/*
 * Draws a gray ring and, over it, a white arc running clockwise from the top whose sweep is
 * progress/max of a full turn; setProgress caps the value at max and redraws.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a ring with an arc for the progress out of max.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setProgress(int progress) {
		this.progress = Math.min(progress, max);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 4 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		// The oval is inset by the stroke width on each side, so the stroke stays inside the view.
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.GRAY);
		canvas.drawOval(oval, paint);
		paint.setColor(Color.WHITE);
		// -90 degrees puts the start at twelve o'clock; progress 25 of max 100 sweeps 90 degrees,
		// ending at three o'clock.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}

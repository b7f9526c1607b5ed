/*
 * Draws a translucent wedge in a 47 dp box showing how much of a sending period remains. The
 * constructor reads the period's end second and maximum length from Settings and sets the first
 * angle from the seconds left. setSweepAngle replaces that angle later, and onDraw paints the
 * wedge clockwise from 12 o'clock.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Settings;

public class HuoPinHintView extends View {
	private Paint paint = new Paint();
	/**
	 * The box is inset by 1 px from the view's top-left corner.
	 */
	private RectF bounds = new RectF(1, 1, 47 * AppConfig.density, 47 * AppConfig.density);
	private float sweepAngle;

	public HuoPinHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setAlpha(100);

		Settings settings = new Settings(context);
		int maxSentSecond = settings.getMaxSentSecond();
		int sentSecond = settings.getSendEndSecond() - AppUtils.getCurrentSecond();
		// An end already in the past is clamped to 0 seconds, so nothing is drawn.
		if(sentSecond < 0) {
			sentSecond = 0;
		}
		// The float cast avoids integer division; for example, 30 s left of 120 gives 0.25 × 360 =
		// 90 degrees. A maximum of 0 gives an infinite or NaN angle instead of an exception.
		sweepAngle = (float) sentSecond / maxSentSecond * 360;
	}

	public final void setSweepAngle(float angle) {
		this.sweepAngle = angle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(bounds, 270.0F, sweepAngle, true, paint);
	}
	
}

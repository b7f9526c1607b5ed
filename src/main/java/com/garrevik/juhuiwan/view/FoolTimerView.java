/*
 * Draws a translucent pie wedge that grows clockwise from 12 o'clock by sweepAngle degrees, as a
 * countdown fill. Its bounds are fixed in the constructor as a 160 dp circle centred on the screen
 * width, not on the view's width. setSweepAngle does not invalidate the view, so the caller must
 * request a redraw.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.juhuiwan.util.AppConfig;

/**
 * 倒计时扇形画面效果
 *
 */
public class FoolTimerView extends View {

	private Paint arcPaint;
	private RectF arcBounds;
	private float sweepAngle;

	public FoolTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint = new Paint();
		float width = context.getResources().getDisplayMetrics().widthPixels;
		float diameter = AppConfig.density * 160;
		float pointY = AppConfig.density * 12;
		// With density 2 on a 1080 px wide screen: diameter 320, left 380, top 26, right 700,
		// bottom 344.
		arcBounds = new RectF((width - diameter) / 2,
				AppConfig.density * 13, (width + diameter) / 2, diameter + pointY);
		// No color is set, so the paint keeps its default black, and alpha 50 of 255 makes it
		// mostly see-through.
		arcPaint.setAntiAlias(true);
		//透明度
		arcPaint.setAlpha(50);
	}

	public final void setSweepAngle(float angle) {
		this.sweepAngle = angle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In Android angles, 270 is 12 o'clock and positive sweeps run clockwise; useCenter true
		// closes the arc into a wedge.
		canvas.drawArc(this.arcBounds, 270.0F, sweepAngle, true, this.arcPaint);
	}

}

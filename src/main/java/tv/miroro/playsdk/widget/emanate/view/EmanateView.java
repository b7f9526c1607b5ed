/*
 * setStartPoint turns a screen point into this view's coordinates, and setEmitDrawable supplies
 * the image and its size. start animates a point for 2 seconds from the start straight up to the
 * top edge, through a BezierEvaluator built from two control points a quarter of the view width to
 * the left and right. Each frame stores the point and fades alpha from 1 to 0, and onDraw draws
 * the drawable with its top-left at that point.
 */
package tv.miroro.playsdk.widget.emanate.view;

import com.nineoldandroids.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import tv.miroro.playsdk.widget.emanate.evaluator.BezierEvaluator;

/**
 * Sends a drawable (the gift) up from a start point along a bezier curve, fading as it goes.
 */
public class EmanateView extends View {
	private Drawable drawable;
	private int drawWidth, drawHeight;
	private final PointF start = new PointF();
	private PointF current;
	private float alpha = 1f;

	public EmanateView(Context context) {
		super(context);
	}

	public EmanateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStartPoint(int x, int y) {
		int[] location = new int[2];
		getLocationOnScreen(location);
		// The view's screen position is subtracted: a tap at screen (500, 900) on a view at (0,
		// 100) gives (500, 800).
		start.set(x - location[0], y - location[1]);
	}

	public void setEmitDrawable(Drawable drawable, int width, int height) {
		this.drawable = drawable;
		drawWidth = width;
		drawHeight = height;
	}

	public void start() {
		if (drawable == null) {
			return;
		}
		PointF end = new PointF(start.x, 0);
		// For start (500, 800) in a 400 px wide view, c1 is (400, 533), c2 is (600, 267) and the
		// end is (500, 0).
		PointF c1 = new PointF(start.x - getWidth() / 4f, start.y * 2 / 3f);
		PointF c2 = new PointF(start.x + getWidth() / 4f, start.y / 3f);
		// The start value is a new PointF, so a later setStartPoint does not move the path of an
		// animation already running.
		ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), new PointF(start.x, start.y), end);
		animator.setDuration(2000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				current = (PointF) animation.getAnimatedValue();
				// Fraction 0.5 gives alpha 0.5, drawn as setAlpha(127).
				alpha = 1f - animation.getAnimatedFraction();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable != null && current != null && alpha > 0) {
			// The animated point is the image's top-left corner, so the image hangs below and
			// right of the path.
			drawable.setBounds((int) current.x, (int) current.y, (int) current.x + drawWidth, (int) current.y + drawHeight);
			drawable.setAlpha((int) (255 * alpha));
			drawable.draw(canvas);
		}
	}
}

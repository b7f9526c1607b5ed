/*
 * Clips the image to a rounded rectangle the size of the view, with radii in pixels. The path is
 * rebuilt on every draw, so a change in size is followed.
 */
package tv.miroro.playsdk.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to rounded corners (one radius, or one per corner).
 */
public class RoundedImageView extends ImageView {
	/**
	 * Holds eight values, an x and a y radius for each corner, clockwise from top left, in the
	 * order addRoundRect expects. All zero gives square corners.
	 */
	private final float[] radii = new float[8];
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCornerRadius(float radius) {
		setCornerRadii(radius, radius, radius, radius);
	}

	public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
		// Sets x and y equal for each corner, so every corner is a circular arc.
		radii[0] = radii[1] = topLeft;
		radii[2] = radii[3] = topRight;
		radii[4] = radii[5] = bottomRight;
		radii[6] = radii[7] = bottomLeft;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radii, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn later on the same canvas.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}

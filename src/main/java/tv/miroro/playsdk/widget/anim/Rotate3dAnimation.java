/*
 * Each frame interpolates the angle and the depth between their start and end values and takes the
 * camera's matrix for that rotation about the Y axis and that depth. The matrix is then shifted so
 * the turn happens around (centerX, centerY) instead of the view's top-left corner. The Camera is
 * created in initialize, so the animation must be initialized before it runs.
 */
package tv.miroro.playsdk.widget.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its Y axis from one angle to another, around a centre, moving from one depth to another.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees, toDegrees, fromZ, toZ, centerX, centerY;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float fromZ, float toZ, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.fromZ = fromZ;
		this.toZ = toZ;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: 0 to 90 degrees at interpolatedTime 0.5 gives 45 degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, fromZ + (toZ - fromZ) * interpolatedTime);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The centre is moved to the origin before the camera transform and back after it, so the
		// view turns about that point.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}

/*
 * Computes points on a cubic Bezier curve for a property animation. It blends the animator's start
 * and end PointF values with two fixed control points held by the evaluator.
 */
package tv.miroro.playsdk.widget.emanate.evaluator;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

public class BezierEvaluator implements TypeEvaluator {

    private PointF control1;
    private PointF control2;

    @Override
    public Object evaluate(float time, Object startValue, Object endValue) {
        return interpolate(time, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    /**
     * Each coordinate is weighted by the four cubic Bernstein terms of t. At t=0.5 the terms are
     * 0.125, 0.375, 0.375 and 0.125, so start 0, controls 0 and 100 and end 100 give 50.
     */
    public PointF interpolate(float time, PointF startValue, PointF endValue) {
        // 代入公式三次公式
        float timeLeft = 1.0f - time;

        PointF point = new PointF();

        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * (control1.x)
                + 3 * timeLeft * time * time * (control2.x)
                + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * (control1.y)
                + 3 * timeLeft * time * time * (control2.y)
                + time * time * time * (endValue.y);
        return point;
    }
}

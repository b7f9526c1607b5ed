/*
 * Animates a field of bubble bitmaps that drift upward and spin. A repeating ValueAnimator serves
 * only as a frame tick: each tick advances every flake by the elapsed time and asks for a redraw,
 * and onDraw paints each flake rotated about its centre. Resizing throws the flakes away, creates
 * 16 new ones for the new width and restarts the ticker; detaching cancels it. numFlakes is the
 * count that is drawn and updated, and it must stay equal to the list size.
 */
package tv.miroro.playsdk.widget.flake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Random;

import tv.miroro.playsdk.R;

public class FlakeView extends View {
    int numFlakes = 0;
    ArrayList<Flake> flakes = new ArrayList<Flake>();
    /**
     * Its animated value is never read; the update callback is used only as a per-frame clock.
     */
    public ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    long lastFrameTimeMillis;
    Bitmap bitmap;

    Paint paint;


    int frameCount = 0;
    float fps = 0;
    long startTimeMillis;
    Matrix matrix = new Matrix();
    String label = "";
    String debugText = "";


    public FlakeView(Context context) {
        super(context);
        initView();
    }


    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cstv_paopao);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        paint.setTextSize(24);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentFrameTimeMillis = System.currentTimeMillis();
                // Elapsed milliseconds divided by 100, so speed is in pixels per 100 ms. A 16 ms
                // frame gives dt 0.16, and speed 50 then moves the flake 8 pixels up.
                float dt = (float) (currentFrameTimeMillis - lastFrameTimeMillis) / 100;
                lastFrameTimeMillis = currentFrameTimeMillis;
                for (int i = 0; i < numFlakes; ++i) {
                    Flake flake = flakes.get(i);
                    flake.y -= (flake.speed * dt);
                    // A flake whose top edge reaches the top of the view restarts at the bottom
                    // with a new random x.
                    if (flake.y <= 0) {
                        flake.y = getHeight() - flake.height;
                        flake.x = (float) Math.random() * (getWidth() - flake.width);
                    }
                    flake.rotation = flake.rotation + flake.spin * dt;
                }

                invalidate();
            }
        });

        // Infinite repeats keep the ticker running; the 3000 ms duration only sets the length of
        // each cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);

    }

    private static float getRandom() {
        int[] data = new int[201];

        for (int i = 1; i <= 100; i++) {
            data[i] = i + 1;
            data[i + 100] = 0 - (i + 1);
        }

        data[0] = 0;
        int index = new Random().nextInt(201);

        return data[index] / 100.0f;
    }

    int getNumFlakes() {
        return numFlakes;
    }

    private void setNumFlakes(int count) {
        this.numFlakes = count;
        debugText = "numFlakes: " + this.numFlakes;
    }

    public void addFlakes(int count) {
        for (int i = 0; i < count; ++i) {
            flakes.add(Flake.create(getWidth(), bitmap, getContext()));
        }
        setNumFlakes(numFlakes + count);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so addFlakes counts from zero and places the flakes across the new width.
        flakes.clear();
        numFlakes = 0;
        addFlakes(16);
        animator.cancel();
        startTimeMillis = System.currentTimeMillis();
        lastFrameTimeMillis = startTimeMillis;
        frameCount = 0;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when the view is already laid out; otherwise onSizeChanged starts the
        // animator after layout.
        if (getWidth() > 0 && !animator.isStarted()) {
            startTimeMillis = System.currentTimeMillis();
            lastFrameTimeMillis = startTimeMillis;
            frameCount = 0;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numFlakes; ++i) {
            Flake flake = flakes.get(i);
            // Shift the centre to the origin, rotate, then move to the flake's position, so the
            // rotation turns about the centre.
            matrix.setTranslate(-flake.width / 2, -flake.height / 2);
            matrix.postRotate(flake.rotation);
            matrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            canvas.drawBitmap(flake.bitmap, matrix, null);
        }
        frameCount++;
        long time = System.currentTimeMillis();
        long timeInterval = time - startTimeMillis;
        // Averaged over at least one second: 60 frames in 1.2 s gives an fps of 50.
        if (timeInterval > 1000) {
            fps = frameCount / (timeInterval / 1000f);
            startTimeMillis = time;
            frameCount = 0;
        }
    }

}

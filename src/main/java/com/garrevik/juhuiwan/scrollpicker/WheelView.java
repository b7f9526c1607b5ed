/*
 * Draws adapter texts in rows around a float position, where each whole value is an item index.
 * setCurrentItem either jumps there or animates position over 1.8 s with deceleration, redrawing
 * on each frame, while currentItem already holds the target. reset and setAdapter cancel any roll
 * and go back to item 0.
 */
package com.garrevik.juhuiwan.scrollpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A slot wheel showing its current text between its neighbours; setCurrentItem with animation
 * rolls through every item up to the chosen one.
 */
public class WheelView extends View {
	/**
	 * Rows sharing the view height: onMeasure asks for two text sizes per row, and onDraw gives
	 * each row a third of the height.
	 */
	private static final int VISIBLE_ITEMS = 3;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private WheelAdapter adapter;
	private int currentItem;
	private float position;
	private ValueAnimator animator;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		reset();
	}

	public void reset() {
		if (animator != null) {
			animator.cancel();
		}
		currentItem = 0;
		position = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(final int index, boolean animated) {
		if (animator != null) {
			// Cancelling also fires onAnimationEnd, which snaps position to the previous target
			// before the new roll starts from it.
			animator.cancel();
		}
		if (!animated) {
			currentItem = index;
			position = index;
			invalidate();
			return;
		}
		animator = ValueAnimator.ofFloat(position, index);
		animator.setDuration(1800);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				position = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Pins position to the whole index when the roll ends, including when it is
				// cancelled midway.
				position = index;
			}
		});
		currentItem = index;
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Six text sizes tall, so 36 px text asks for 216 px unless the parent's spec limits it.
		int height = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
		// With position 2.5, first is 1 and items 1 to 5 are drawn, item 2 half a row above
		// centre; indexes without an item draw empty.
		int first = (int) Math.floor(position) - 1;
		for (int i = first; i <= first + VISIBLE_ITEMS + 1; i++) {
			float centerY = getHeight() / 2f + (i - position) * itemHeight;
			// Adding a third of the text size lowers the baseline so the glyphs sit near centerY.
			canvas.drawText(adapter.getItem(i), getWidth() / 2f, centerY + paint.getTextSize() / 3, paint);
		}
	}
}

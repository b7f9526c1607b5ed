/*
 * Draws a like/dislike bar: a tappable circle at each end with its count and icon, a two-colored
 * bar between them, and a ring that slides along the bar and shows the like percentage. Every
 * constructor calls initView, which loads the colors, sizes, paints and drawables once so that
 * each draw reuses them. onDraw derives the bar split, the ring position and the arc angles from
 * the two counts on every pass. onTouch keeps the pressed circle in two flags, which onDraw uses
 * to dim that circle, and counts a finger lifted over a circle as one vote.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.juhuiwan.R;

public class GameDetailHeatBar extends View implements View.OnTouchListener {


    private Paint mBgPaint;
    private Paint mArcPaint;
    private TextPaint mTextPaint;

    /**
     * The like color fills the left circle, the left bar segment, the like arc and the like count;
     * the dislike color does the same on the right.
     */
    private int mLikeColor;

    private int mDisLikeColor;

    private int mMidBarHeight;
    /**
     * A fixed height taken from resources, not the measured height; every vertical position is
     * measured from its half.
     */
    private int mViewHeight;

    /**
     * The white disc drawn with this radius covers the center of the ring, so the stroke between
     * it and the outer radius is all that shows of the arcs.
     */
    private int mBigCircleInnerRadius;
    private int mBigCircleRadius;
    private int mLittleCircleRadius;

    private int mTextSize;
    /**
     * One rectangle, reset on each draw, that bounds both arcs.
     */
    private RectF bigCircleRect;

    private TextPaint mCountTextPaint;
    private Drawable mLikeDrawable;
    private Drawable mDisLikeDrawable;
    private int mDrawableSize;
    private int mCountPadding;
    /**
     * Set on ACTION_DOWN over an end circle and cleared on UP or CANCEL, or when the touch leaves
     * the circles' vertical band; it dims that circle and blocks a vote on the other one.
     */
    private boolean isLikePressed;
    private boolean isDisLikePressed;

    private int mLikeNum;
    private int mDisLikeNum;

    private String mGameAlias;

    public GameDetailHeatBar(Context context) {
        super(context);
        initView(context);
    }

    public GameDetailHeatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameDetailHeatBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameDetailHeatBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Stores the count without calling invalidate, so the new value appears on the next draw.
     */
    public void setLikeNum(int likeNum) {
        mLikeNum = likeNum;
    }

    public void setDisLikeNum(int disLikeNum) {
        mDisLikeNum = disLikeNum;
    }

    public void setGameAlias(String alias) {
        mGameAlias = alias;
    }

    /**
     * Each pixel size is read once here, except the count font sizes, which onDraw reads again
     * whenever a count has more than six digits.
     */
    private void initView(Context context) {
        Resources resource = context.getResources();
        mLikeColor = resource.getColor(R.color.heat_bar_like_color);
        mDisLikeColor = resource.getColor(R.color.heat_bar_dislike_color);
        mCountPadding = resource.getDimensionPixelOffset(R.dimen.heat_count_padding);
        mMidBarHeight = resource.getDimensionPixelSize(R.dimen.heat_bar_bar_height);
        mBigCircleInnerRadius = resource.getDimensionPixelSize(R.dimen.heat_bar_big_circle_inner_radius);
        mBigCircleRadius = resource.getDimensionPixelSize(R.dimen.heat_bar_big_circle_radius);
        mLittleCircleRadius = resource.getDimensionPixelSize(R.dimen.heat_bar_circle_radius);
        mTextSize = resource.getDimensionPixelSize(R.dimen.heat_percent_text_size);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mLikeColor);
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // The stroke width sets how thick the like and dislike arcs are.
        mArcPaint.setStrokeWidth(resource.getDimensionPixelSize(R.dimen.heat_bar_circle_stock));
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mLikeColor);
        mTextPaint.setTextSize(mTextSize);
        // Centered alignment makes the x passed to drawText the middle of the text, so labels line
        // up with circle centers.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCountTextPaint = new TextPaint();
        mCountTextPaint.setTextSize(resource.getDimensionPixelSize(R.dimen.heat_count_fontsize));
        mCountTextPaint.setAntiAlias(true);
        mCountTextPaint.setColor(mLikeColor);
        mCountTextPaint.setTextAlign(Paint.Align.CENTER);
        mLikeDrawable = resource.getDrawable(R.drawable.game_details_xin);
        mDisLikeDrawable = resource.getDrawable(R.drawable.game_details_xinsui);
        mDrawableSize = resource.getDimensionPixelSize(R.dimen.heat_bar_drawable_size);
        mViewHeight = resource.getDimensionPixelOffset(R.dimen.heat_bar_bar_total_height);
        bigCircleRect = new RectF();
        // The view handles its own touches through onTouch below.
        setOnTouchListener(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The save count is restored at the end, which undoes any canvas state left by the
        // drawables.
        int canvasCount = canvas.getSaveCount();
        int width = getMeasuredWidth();
        int likeWidth, likePercent;
        // The bar spans the width minus both circle diameters; for example, width 480 and radius
        // 40 give midWidth 320.
        int midWidth = width - mLittleCircleRadius * 4;

        // With no votes, the split sits in the middle and the percent reads 50.
        if (mLikeNum + mDisLikeNum == 0) {
            likeWidth = midWidth / 2;
            likePercent = 50;
        } else {
            // Example: midWidth 400, 3 likes, 1 dislike gives likeWidth 300 and likePercent 75
            // (integer division truncates).
            likeWidth = ((int) (midWidth * (mLikeNum * 1f / (mDisLikeNum + mLikeNum))));
            likePercent = (mLikeNum * 100) / (mDisLikeNum + mLikeNum);
        }

        // x of the big circle's center, kept inside the bar between the two small circles
        int bigCircleX = likeWidth + mLittleCircleRadius * 2;


        // Keeps the ring from overlapping the left circle; for example, with little radius 20 and
        // big radius 50 the center can't go left of 90.
        if ((bigCircleX - mBigCircleRadius) < (mLittleCircleRadius * 2)) {
            bigCircleX = mLittleCircleRadius * 2 + mBigCircleRadius;
        }
        // The same limit on the right: the ring's right edge stops at the right circle's left
        // edge.
        if ((bigCircleX + mBigCircleRadius) > (width - mLittleCircleRadius * 2)) {
            bigCircleX = width - mLittleCircleRadius * 2 - mBigCircleRadius;
        }

        // If the view is too narrow for both limits, the right clamp can make x negative, so it
        // stops at 0.
        if (bigCircleX < 0) bigCircleX = 0;

        mBgPaint.setColor(mLikeColor);


        if(isLikePressed){
            // 204 of 255 alpha dims the pressed circle to about 80 percent.
            mBgPaint.setAlpha(204);
        }else{
            mBgPaint.setAlpha(255);
        }
        canvas.drawCircle(mLittleCircleRadius, mViewHeight / 2, mLittleCircleRadius, mBgPaint);

        // Alpha goes back to full so the bar segment drawn with the same paint is opaque.
        mBgPaint.setAlpha(255);

        mCountTextPaint.setColor(mLikeColor);
        if (mLikeNum > 999999) {
            mCountTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.heat_count_fontsize_small));
        }
        // The baseline sits one padding above the top of the left circle, centered on the circle's
        // x.
        canvas.drawText(String.valueOf(mLikeNum), mLittleCircleRadius, (mViewHeight / 2) - (mLittleCircleRadius) - mCountPadding, mCountTextPaint);
        mCountTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.heat_count_fontsize));

        // The like icon is a mDrawableSize square centered on the left circle.
        mLikeDrawable.setBounds(mLittleCircleRadius - (mDrawableSize / 2),
                (mViewHeight / 2) - (mDrawableSize / 2),
                (mLittleCircleRadius) + (mDrawableSize / 2),
                (mViewHeight / 2) + (mDrawableSize / 2)
        );
        mLikeDrawable.draw(canvas);


        // The like segment starts at 2r-4, four pixels inside the left circle, and ends at the
        // split point likeWidth past the circle's diameter.
        canvas.drawRect((mLittleCircleRadius - 2) * 2, (mViewHeight - mMidBarHeight) / 2,
                mLittleCircleRadius * 2 + likeWidth, (mViewHeight + mMidBarHeight) / 2, mBgPaint);

        // Alpha is already 255 here, so the dislike segment is opaque.
        mBgPaint.setColor(mDisLikeColor);

        // The dislike segment runs from the split point to the right circle's left edge.
        canvas.drawRect(mLittleCircleRadius * 2 + likeWidth, (mViewHeight - mMidBarHeight) / 2,
                width - mLittleCircleRadius * 2, (mViewHeight + mMidBarHeight) / 2, mBgPaint);
        if(isDisLikePressed){
            mBgPaint.setAlpha(204);
        }else{
            mBgPaint.setAlpha(255);
        }
        // The right circle's center is 2 pixels in from r short of the edge; its count text and
        // icon use the same x.
        canvas.drawCircle(width - mLittleCircleRadius - 2, mViewHeight / 2, mLittleCircleRadius, mBgPaint);
        mBgPaint.setAlpha(255);

        mCountTextPaint.setColor(mDisLikeColor);

        if (mDisLikeNum > 999999) {
            mCountTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.heat_count_fontsize_small));
        }
        canvas.drawText(String.valueOf(mDisLikeNum), width - mLittleCircleRadius - 2, (mViewHeight / 2) - (mLittleCircleRadius) - mCountPadding, mCountTextPaint);
        mCountTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.heat_count_fontsize));

        mDisLikeDrawable.setBounds((width - mLittleCircleRadius - 2) - (mDrawableSize / 2),
                (mViewHeight / 2) - (mDrawableSize / 2),
                (width - mLittleCircleRadius - 2) + (mDrawableSize / 2),
                (mViewHeight / 2) + (mDrawableSize / 2)
        );
        mDisLikeDrawable.draw(canvas);

        // A square of side twice the big radius, centered on the ring's x and the view's vertical
        // middle.
        bigCircleRect.set(bigCircleX - mBigCircleRadius,
                (mViewHeight / 2) - mBigCircleRadius,
                bigCircleX + mBigCircleRadius,
                +(mViewHeight / 2) + mBigCircleRadius);


        // like arc is centered on the bottom, dislike arc covers the rest of the ring
        mArcPaint.setColor(mLikeColor);
        // drawArc measures degrees clockwise from 3 o'clock; at 75% likeAngle is 180-135=45 and
        // the sweep is 270, so the like arc runs from 45 to 315 and centers on 180 degrees.
        int likeAngle = 180 - (likePercent * 180) / 100;
        int dislikeAngle = 360 - (likeAngle * 2);
        canvas.drawArc(bigCircleRect, likeAngle, dislikeAngle, false, mArcPaint);
        mArcPaint.setColor(mDisLikeColor);
        // The dislike arc starts where the like arc ends and sweeps 2*likeAngle, so the two sweeps
        // always total 360; at 75% it runs from 315 for 90 degrees, at 0% it fills the whole ring
        // from 180, and at 100% its sweep is 0.
        int smooth = likeAngle + dislikeAngle;
        int dislikePercent = 360 - (smooth);
        canvas.drawArc(bigCircleRect, smooth, dislikePercent * 2, false, mArcPaint);

        mBgPaint.setColor(Color.WHITE);
        // The white disc hides the inside of the ring so that the percent text sits on white.
        canvas.drawCircle(bigCircleX, mViewHeight / 2, mBigCircleInnerRadius, mBgPaint);
        // The percent takes the color of the larger count; a tie uses the like color.
        if (mLikeNum < mDisLikeNum) {
            mTextPaint.setColor(mDisLikeColor);
        } else {
            mTextPaint.setColor(mLikeColor);
        }
        // top is negative, so (height - bottom - top)/2 puts the baseline where the text's glyph
        // box is centered on the view's middle.
        canvas.drawText(String.format("%d%%", likePercent), bigCircleX, (mViewHeight - mTextPaint.getFontMetricsInt().bottom - mTextPaint.getFontMetricsInt().top) / 2, mTextPaint);
        canvas.restoreToCount(canvasCount);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action drops the pointer index, so the DOWN, UP and CANCEL comparisons hold
        // for every pointer.
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        int width = getMeasuredWidth();

        // A measured width of 0 or MATCH_PARENT means no usable layout, so any press is cleared
        // and the event goes to the default handling.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == 0) {
            if (isDisLikePressed || isLikePressed) {
                isLikePressed = false;
                isDisLikePressed = false;
                invalidate();
            }
            return super.onTouchEvent(event);
        }

        // Only touches within the end circles' vertical band, center ± little radius, can press or
        // vote.
        if ((y > (mViewHeight / 2 + mLittleCircleRadius) || y < (mViewHeight / 2 - mLittleCircleRadius))) {
            if (isDisLikePressed || isLikePressed) {
                isLikePressed = false;
                isDisLikePressed = false;
                invalidate();
            }
            return super.onTouchEvent(event);
        }

        // The left hit zone is the circle's horizontal span, 0 to 2r exclusive.
        if (x > 0 && x < mLittleCircleRadius * 2) {
            switch (action) {
                // ACTION_DOWN only marks the press; the vote waits for ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    isLikePressed = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // An UP over this circle adds a vote unless the press began on the other one.
                    if (action == MotionEvent.ACTION_UP && !isDisLikePressed) {
                        mLikeNum++;
                        playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    isLikePressed = false;
                    isDisLikePressed = false;
                    invalidate();
                    break;
            }

        } else if (x < width && x > width - mLittleCircleRadius * 2) {

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isDisLikePressed = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The dislike vote mirrors the like vote: a press that began on the like
                    // circle adds nothing here.
                    if (action == MotionEvent.ACTION_UP && !isLikePressed) {
                        mDisLikeNum++;
                        playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    isLikePressed = false;
                    isDisLikePressed = false;
                    invalidate();
                    break;
            }

        } else {
            // The press stays while the finger crosses the bar: a lift on the other circle adds no vote.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isLikePressed = false;
                isDisLikePressed = false;
                invalidate();
            }
            return super.onTouchEvent(event);
        }

        // Returning true for touches on a circle consumes them, so the view keeps receiving the
        // rest of that gesture.
        return true;
    }

    /**
     * Returns the set value plus any votes added by taps.
     */
    public int getLikeNum() {
        return mLikeNum;
    }

    public int getDisLikeNum() {
        return mDisLikeNum;
    }
}

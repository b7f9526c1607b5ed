/*
 * A ScrollView whose single child can be dragged past the top or bottom edge and springs back on
 * release. onFinishInflate caches the first child. While elasticEnabled is true, onTouchEvent
 * tracks the finger's Y. When the scroll position sits exactly at either end, it shifts the
 * child's layout by half the drag instead of scrolling, and saves the child's first bounds in
 * originalRect. On ACTION_UP, a 200 ms translate animation carries the child back toward
 * originalRect, with a ScrollResetListener built on this view attached.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 弹性scrollview
 *
 */
public class ElasticScrollView extends ScrollView {

    /**
     * 用于缓存在滚动视图里的唯一的子view
     */
    View content;

    /**
     * 活动上一刻点的Y轴坐标
     */
    private float lastTouchY;

    /**
     * 保存初始的矩形<br>
     * 用于记录触摸结束时内容视图弹回的位置
     */
    Rect originalRect = new Rect();

    /**
     * 是否弹性开启,默认为true
     * 你可以在代码中控制这个值
     */
    boolean elasticEnabled = true;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is used; with no child, content stays null and every touch falls
        // back to plain scrolling.
        if (getChildCount() > 0)
            content = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null)
            return super.onTouchEvent(event);

        if (elasticEnabled) {
            switch (event.getAction()) {
                // Every handled action returns true below, so the view keeps receiving the rest of
                // the gesture.
                case MotionEvent.ACTION_DOWN:
                    /******确定了一个手势动作的开始*******/
                    lastTouchY = event.getY();
                    super.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    /*******触摸事件正在进行********/
                    float currentY = lastTouchY == 0 ? event.getY() : lastTouchY;
                    // A lastTouchY of 0 means no earlier point, so the first move after a reset is
                    // compared with itself and gives an offset of 0. offsetY is positive when the
                    // finger moves up; for example, 300 to 260 gives 40.
                    float newY = event.getY();
                    int offsetY = (int) (currentY - newY);

                    lastTouchY = newY;
                    // The largest scroll position. When the child is shorter than the view this is
                    // negative, so only the top test can match.
                    int scrollHeightDist = content.getMeasuredHeight() - getHeight();
                    int y = getScrollY();
                    boolean atTop = false, atBottom = false;
                    if (y == 0)
                        atTop = true;
                    if (y == scrollHeightDist)
                        atBottom =true;
                    // 是否开始了弹性滚动(当在视图顶部或者底部的时候，你可以继续向下或者向上拉)
                    boolean scrolling = atTop || atBottom;
                    if (scrolling) {
                        if (originalRect.isEmpty()) {
                            /*保存content原本的矩形信息,其中left,top,right,bottom
                            我们可以从它们之间求出它的宽度和长度*/

                            originalRect.set(content.getLeft(), content.getTop(),
                                    content.getRight(), content.getBottom());
                        }
                        // The child moves by half the drag, and the integer division truncates. A
                        // 40 px upward drag lifts it 20 px, a 40 px downward drag lowers it 20 px,
                        // and a 1 px drag moves nothing.
                        content.layout(content.getLeft(), content.getTop() - offsetY / 2,
                                content.getRight(), content.getBottom() - offsetY / 2);
                    } else {
                        super.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    /***********触摸完成*****************/
                    lastTouchY = 0;// 手指离开屏幕,手势动作结束
                    boolean scrolled = !originalRect.isEmpty();
                    // A non-empty originalRect means the child was displaced during this gesture.
                    if (scrolled) {
                        // 用平移动画把内容视图从当前位置移回原来的位置

                        TranslateAnimation dAnim = new TranslateAnimation(0, 0, 0,
                                originalRect.top - content.getTop());
                        // The animation runs from the current spot by originalRect.top minus the
                        // current top; for example, with the top at 60 and originally at 0, it
                        // moves -60 px.
                        dAnim.setDuration(200);
                        /*Defines the interpolator used to smooth the animation movement in time
                        * 将加速和减速交替使用的插补器*/
                        dAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                        /*监听动画的生命周期，我们使用Animation.AnimationListener这个动画监听器*/
                        dAnim.setAnimationListener(new ScrollResetListener(this));
                        /*启动一个动画*/
                        content.startAnimation(dAnim);
                    }
                    // ScrollView still gets the up event so it can finish its own gesture
                    // handling.
                    super.onTouchEvent(event);
                    break;
                default:
                    // Other actions, such as cancel, skip the elastic logic and leave lastTouchY
                    // as it was.
                    return super.onTouchEvent(event);
            }
            return true;
        }
        // With elastic mode off, every event goes to plain ScrollView here.
        return super.onTouchEvent(event);
    }

}

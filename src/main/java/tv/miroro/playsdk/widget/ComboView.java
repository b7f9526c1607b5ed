/*
 * Shows a sliding combo banner whose counter steps up toward a target number. show() applies the
 * LinkInfo styling, slides the banner in and marks it visible. setNumber() has effect only while
 * the banner is visible; it records the target and posts message 1 to a main-looper Handler. Each
 * message is throttled and then runs one counting step. A step swaps two ComboNumView instances
 * with scale animations, moves currentNum toward targetNum, and reposts or stops. endListener is
 * notified when counting stops. hide() clears the counters and queued steps before sliding out.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.LinkInfo;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;

public class ComboView extends RelativeLayout {
    private Context context;
    /**
     * The three scale animations are loaded once, set to 200 ms each, and shared by every swap, so
     * animateNumber replaces their listeners on each call.
     */
    private Animation scaleOutShowAnim;
    private Animation scaleInAnim;
    private Animation scaleOutHideAnim;
    private Handler handler;
    /**
     * The two number views take turns: the displayed one scales out while the other scales in with
     * the new value.
     */
    private ComboNumView primaryNumView;
    private ComboNumView secondaryNumView;
    private TextView comboText;
    private HttpThumbnailView iconView;
    private LinkInfo comboInfo;
    /**
     * Called with a null Animation when counting stops, whether it reached the target or snapped
     * back to it.
     */
    private Animation.AnimationListener endListener;
    /**
     * Tracks show() and hide() rather than view visibility; isShown() returns it and setNumber()
     * requires it.
     */
    private boolean visible = false;
    private int targetNum = 0;    // number showing at last
    private int currentNum = 0;    // current showing number
    /**
     * Time in milliseconds of the last counting step. Zero means no step yet, so the first message
     * steps at once; hide() does not reset it.
     */
    private long lastUpdateTime = 0;

    public ComboView(Context context) {
        super(context);
        initView(context);
    }

    public ComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * After recycle() both number views are null, so advanceAnimation() returns at its null check
     * and no longer animates.
     */
    public void recycle() {
        if (primaryNumView != null) {
            primaryNumView.clearCache();
            primaryNumView = null;
        }
        if (secondaryNumView != null) {
            secondaryNumView.clearCache();
            secondaryNumView = null;
        }
    }

    @Override
    public boolean isShown() {
        // Reports the logical flag, which hide() clears before the slide-out animation finishes.
        return visible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so it does not reach views behind the banner.
        return true;
    }

    // show view (slide in from right)
    public void show(LinkInfo comboInfo, Animation.AnimationListener endListener) {
        if (comboInfo != null) {
            // Styling is reapplied only when the info is new or not equal to the current one,
            // which avoids reloading the icon for the same combo.
            if (this.comboInfo == null || !comboInfo.equals(this.comboInfo)) {
                this.comboInfo = comboInfo;
                applyInfo(this.comboInfo);
            }
        }
        this.endListener = endListener;
        setVisibility(View.VISIBLE);
        visible = true;
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.cstv_slide_in_right_anim));
    }

    // set number
    public void setNumber(int number) {
        if (visible) {
            targetNum = number;
            // A current value of 0 (fresh) or Integer.MAX_VALUE (the last run finished) jumps
            // straight to the target. A higher target keeps counting from the current value, and a
            // lower one snaps down. For example, current 5 with a new target of 20 continues from
            // 5.
            if (currentNum == 0 || currentNum == Integer.MAX_VALUE) {
                currentNum = targetNum;
            } else if (currentNum <= targetNum) {
            } else {
                currentNum = targetNum;
            }
            Logger.debug("ComboView", "outset=" + number + "  curanim=" + currentNum);
            // At most one step message is queued at a time.
            if (handler != null && !handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    // real set number
    private void advanceAnimation() {
        boolean bContinue = false;
        // If the count is already past the target, it snaps to the target, drops queued steps and
        // ends without animating.
        if (currentNum > targetNum) {
            Logger.error("ComboView", "cur bigger than seted, break!");
            currentNum = targetNum;
            if (handler != null) {
                handler.removeMessages(1);
            }
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
            return;
        }

        if (primaryNumView == null || secondaryNumView == null) {
            return;
        }
        // The view currently displayed is the one that hides, so the two views alternate on each
        // step.
        if (primaryNumView.isShown()) {
            animateNumber(primaryNumView, secondaryNumView, currentNum);
        } else {
            animateNumber(secondaryNumView, primaryNumView, currentNum);
        }
        // Gaps above 50 advance by 5 and smaller gaps by 1. For example, from 1 to 60 the steps
        // show 1, 6, 11, 12, and so on up to 60. Reaching the target stores Integer.MAX_VALUE to
        // mark the run finished.
        if (targetNum - currentNum > 50) {
            bContinue = true;
            currentNum += 5;
        } else {
            if (currentNum == targetNum) {
                bContinue = false;
                currentNum = Integer.MAX_VALUE;
            } else {
                bContinue = true;
                currentNum++;
            }
        }
        Logger.debug("ComboView", "mCurAnimNum=" + currentNum + " bContinue=" + bContinue);
        if (handler != null) {
            if (bContinue) {
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.removeMessages(1);
                if (endListener != null) {
                    endListener.onAnimationEnd(null);
                }
            }
        }
    }

    // throttle real Set Num
    private void throttleAnimation() {
        // Counting steps run only when more than 180 ms have passed since the last one. An early
        // message is retried after 50 ms. For example, a message 100 ms after a step retries near
        // 150 ms and steps near 200 ms.
        long currentTime = System.currentTimeMillis();
        if (lastUpdateTime == 0) {
            lastUpdateTime = currentTime;
            advanceAnimation();
        } else {
            long timeElapsed = currentTime - lastUpdateTime;
            if (timeElapsed > 180) {
                lastUpdateTime = currentTime;
                advanceAnimation();
            } else if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    }

    // apply combo info to the views
    private void applyInfo(LinkInfo comboInfo) {
        // Color.parseColor throws on a bad string, which stops the remaining assignments here.
        if (comboInfo != null) {
            try {
                comboText.setText(comboInfo.label);
                comboText.setTextColor(Color.parseColor(comboInfo.labelColor));
                comboText.setTextColor(Color.parseColor(comboInfo.labelColor));
                // The cache path is derived from the icon URL and passed to HttpThumbnailView as
                // its key.
                String cachePath = KasUtil.getThumbCachePath(comboInfo.iconUrl);
                iconView.loadImage(comboInfo.iconUrl, cachePath, R.drawable.cstv_icon_defdoublehit);
                findViewById(R.id.cstv_rl_content).setBackgroundColor(Color.parseColor(comboInfo.backgroundColor));
                findViewById(R.id.cstv_iv_top).setBackgroundColor(Color.parseColor(comboInfo.borderColor));
                findViewById(R.id.cstv_iv_bottom).setBackgroundColor(Color.parseColor(comboInfo.borderColor));
                findViewById(R.id.cstv_iv_left).setBackgroundColor(Color.parseColor(comboInfo.borderColor));
                findViewById(R.id.cstv_iv_right).setBackgroundColor(Color.parseColor(comboInfo.borderColor));
            } catch (Exception e) {
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.cstv_view_combo, null);
        addView(view);

        comboText = (TextView) view.findViewById(R.id.cstv_tv_left);
        iconView = (HttpThumbnailView) view.findViewById(R.id.cstv_iv_icon);

        primaryNumView = (ComboNumView) view.findViewById(R.id.cstv_ll_numb);
        secondaryNumView = (ComboNumView) view.findViewById(R.id.cstv_ll_numb2);
        // The secondary view starts hidden, so the first swap hides the primary view.
        secondaryNumView.setVisibility(View.GONE);

        // scale show animation
        scaleOutShowAnim = AnimationUtils.loadAnimation(this.context, R.anim.cstv_scaleout_show_anim);
        // The 200 ms duration replaces whatever duration the animation resource declares.
        scaleOutShowAnim.setDuration(200);

        // scale hide animation
        scaleOutHideAnim = AnimationUtils.loadAnimation(this.context, R.anim.cstv_scaleout_hide_anim);
        scaleOutHideAnim.setDuration(200);
        // scale in animation
        scaleInAnim = AnimationUtils.loadAnimation(this.context, R.anim.cstv_scalein_anim);
        scaleInAnim.setDuration(200);

        // addView gave the inflated view RelativeLayout params, which are widened here to match
        // this layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);

        // Steps run on the context's main looper, so every view change happens on the UI thread;
        // message 1 is the only code handled.
        handler = new Handler(this.context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        throttleAnimation();
                        break;
                }
            }
        };
    }

    // animation, number switch
    private void animateNumber(final ComboNumView hideView, final ComboNumView showView,
                               final int number) {
        Logger.debug("ComboView", "updateView numb=" + number);
        // The incoming view gets the new number before either animation starts.
        showView.setNumber(number);
        scaleOutHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Whichever animation ends first, both listeners leave the outgoing view holding
                // the same number and hidden.
                hideView.setNumber(number);
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideView.startAnimation(scaleOutHideAnim);
        showView.setVisibility(View.VISIBLE);
        scaleOutShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.setNumber(number);
                hideView.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 50 ms pause, the incoming view plays the scale-in animation to
                        // finish the swap.
                        showView.startAnimation(scaleInAnim);
                    }
                }, 50);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        showView.startAnimation(scaleOutShowAnim);
    }

    // hide view
    public void hide(boolean animate) {
        // Resetting both counters and dropping queued steps means the next setNumber after show()
        // jumps straight to its target.
        visible = false;
        currentNum = 0;
        targetNum = 0;
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (animate) {
            Animation slideHide = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_out_left_anim);
            slideHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The check keeps a show() called during the slide-out from being undone when
                    // the animation ends.
                    if (!visible) {
                        setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(slideHide);
        } else {
            setVisibility(View.GONE);
        }
    }
}

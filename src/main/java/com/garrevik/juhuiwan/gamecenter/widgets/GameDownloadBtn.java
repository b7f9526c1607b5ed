/*
 * Draws a pill-shaped game download button whose look follows one of seven byte status codes.
 * Install and update show a red label, either filled or outlined. Pause and continue show a gray
 * track with a green progress bar and a play/pause drawable. Installing, upgrading and open show a
 * solid green label. setStatus and setPercent only store values and post a redraw, so onDraw reads
 * the shared fields on the UI thread. setStatus also starts the play/pause animation when entering
 * pause or continue. A self-installed touch listener tracks the pressed look, and updateInfo works
 * out a status from a game's download record on an IO thread and applies it on the main thread.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameDownloadBtn extends View implements View.OnTouchListener{
    private static final long PLAY_PAUSE_ANIMATION_DURATION = 200;
    /**
     * Status codes held in mCurrentStatus; onDraw picks its drawing branch by comparing against
     * these values, and updateInfo emits them.
     */
    public static final byte STATUS_INSTALL = 0;
    public static final byte STATUS_PAUSE = 1;
    public static final byte STATUS_CONTINUE = 2;
    public static final byte STATUS_OPEN = 3;
    public static final byte STATUS_UPDATE = 4;
    public static final byte STATUS_INSTALLING = 5;
    public static final byte STATUS_UPGRADING = 6;

    private RectF buttonRect,leftCapRect;
    private RectF progressRect;
    float mStrokeWidth;
    int mWidth;
    int mHeight;
    int mRadius;
    boolean mIsRedBg;
    boolean mIsLongBtn;
    int mFontSize;
    String mWordInstallRes;
    String mWordInstallingRes;
    String mWordUpgradRes;
    String mWordUpgradingRes;
    private boolean mIsPressed;
    private PlayPauseDrawable mDrawable;
    private Paint mRedPaint;
    private Paint mGreenPaint;
    private Paint mGrayPaint;
    private TextPaint mTxtPaint;

    /**
     * Percent span at each end of the bar that belongs to a round cap rather than the straight
     * body: with 3, percents 1–3 grow the left cap and 98–100 close the right one.
     */
    private int CIRCLE_PERCENT = 3;
    /**
     * Progress that drawProgress scales assuming a 0–100 range; setPercent stores whatever it is
     * given.
     */
    int mPercent;
    private byte mCurrentStatus;

    /**
     * Kept so that a new play/pause animation can cancel one that is still running.
     */
    private AnimatorSet mAnimatorSet;

    public GameDownloadBtn(Context context) {
        super(context);
        initView(context,null);
    }

    public GameDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public GameDownloadBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameDownloadBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        // Attributes are read by index, so indices 0–8 must follow the order of the InstallButton
        // styleable array. The 140 and 40 defaults are raw pixels, not dp. Missing labels take the
        // words the layouts give.
        TypedArray mTa = context.obtainStyledAttributes(attrs,R.styleable.InstallButton);
        mWidth = mTa.getDimensionPixelSize(0,140);
        mHeight = mTa.getDimensionPixelSize(1,40);
        // Radius is half the height, so both ends of the rounded rect are full semicircles.
        mRadius = mHeight / 2;
        mIsRedBg = mTa.getBoolean(2,true);
        mIsLongBtn = mTa.getBoolean(3,true);
        mFontSize = mTa.getDimensionPixelSize(4,(int) (14*DisplayUtils.getDensity()));
        mWordInstallingRes = mTa.hasValue(6) ? mTa.getString(6) : "下载中";
        mWordInstallRes = mTa.hasValue(5) ? mTa.getString(5) : "下载";
        mWordUpgradingRes = mTa.hasValue(8) ? mTa.getString(8) : "更新中";
        mWordUpgradRes = mTa.hasValue(7) ? mTa.getString(7) : "更新";
        mTa.recycle();

        mIsPressed = false;

        mRedPaint = new Paint();
        mRedPaint.setAntiAlias (true);
        mRedPaint.setColor(Color.rgb(238,105,65));
        // The stroke is one density unit wide, and onDraw insets the outlined button by half of
        // it.
        mStrokeWidth = DisplayUtils.getDensity();
        mRedPaint.setStrokeWidth(mStrokeWidth);
        // Without a red background the red paint only outlines the button, and the text paint
        // below switches to the same red so the label stays visible on the unfilled body.
        if (mIsRedBg == false) {
            mRedPaint.setStyle(Paint.Style.STROKE);
        }

        mGreenPaint = new Paint();
        mGreenPaint.setAntiAlias (true);
        mGreenPaint.setColor(Color.rgb(47,233,95));
        mGreenPaint.setStrokeWidth(mStrokeWidth);

        mGrayPaint = new Paint();
        mGrayPaint.setAntiAlias (true);
        mGrayPaint.setColor(Color.rgb(224,224,224));
        mGrayPaint.setStrokeWidth(mStrokeWidth);

        mTxtPaint = new TextPaint();
        mTxtPaint.setColor(Color.WHITE);
        mTxtPaint.setTextSize(mFontSize);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
        mTxtPaint.setAntiAlias(true);
        if (mIsRedBg == false) {
            mTxtPaint.setColor(Color.rgb(238,105,65));
        }

        // Both rects are sized once from the styled attributes and are not changed by
        // onSizeChanged, so drawing assumes an mWidth by mHeight layout.
        buttonRect= new RectF(0,0,mWidth, mHeight);// 按钮整体的圆角矩形区域
        leftCapRect= new RectF(0,0,mHeight, mHeight);// 进度左端半圆所在的正方形区域

        mPercent = 0;

        // The drawable's callback is this view, so its invalidations redraw the button;
        // verifyDrawable must accept it for that to work.
        mDrawable = new PlayPauseDrawable(context, mIsLongBtn);
        mDrawable.setCallback(this);
        mCurrentStatus = STATUS_INSTALL;
        // The view listens to its own touches so that it can dim itself while pressed.
        setOnTouchListener(this);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The save count is taken first, so the restoreToCount at the end drops any save left open
        // by the branches below.
        int id = canvas.getSaveCount();

        Paint.FontMetrics fontMetrics = mTxtPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        // Example: with top −15, bottom 4 and a center of 20, the baseline is 20 + 7.5 − 2 = 25.5,
        // which the cast truncates to 25.
        int baseLineY = (int) (buttonRect.centerY() - top/2 - bottom/2);//使文字垂直居中的基线y坐标
        // Pressing dims all three fills to 204/255, about 80% opacity. The else branch must reset
        // them because the paints keep their alpha between draws.
        if (mIsPressed) {
            mRedPaint.setAlpha(204);
            mGrayPaint.setAlpha(204);
            mGreenPaint.setAlpha(204);
        } else {
            mRedPaint.setAlpha(255);
            mGrayPaint.setAlpha(255);
            mGreenPaint.setAlpha(255);
        }
        // Install and update share the red button and differ only in their label.
        if (mCurrentStatus == STATUS_INSTALL || mCurrentStatus == STATUS_UPDATE) {
            if (mIsRedBg == false) {
                mTxtPaint.setColor(Color.rgb(238,105,65));
            } else {
                mTxtPaint.setColor(Color.WHITE);
            }
            // A stroke straddles its path, so insetting by half the stroke keeps the outline
            // inside the bounds. The block below must undo this, because buttonRect is reused by the
            // other states and by drawProgress.
            if (mIsRedBg == false) {
                buttonRect.left += mStrokeWidth/2;
                buttonRect.top += mStrokeWidth/2;
                buttonRect.right -= mStrokeWidth/2;
                buttonRect.bottom -= mStrokeWidth/2;
            }
            canvas.drawRoundRect(buttonRect, mRadius, mRadius, mRedPaint);
            if (mCurrentStatus == STATUS_UPDATE) {
                mCurrentStatus = STATUS_UPDATE;
                canvas.drawText(mWordUpgradRes,buttonRect.centerX(),baseLineY,mTxtPaint);

            } else {
                mCurrentStatus = STATUS_INSTALL;
                canvas.drawText(mWordInstallRes,buttonRect.centerX(),baseLineY,mTxtPaint);
            }
            if (mIsRedBg == false) {
                buttonRect.left -= mStrokeWidth/2;
                buttonRect.top -= mStrokeWidth/2;
                buttonRect.right += mStrokeWidth/2;
                buttonRect.bottom += mStrokeWidth/2;
            }
        }
        // Pause and continue both show the gray track, the green progress and the play/pause
        // drawable. The save around drawProgress keeps its clipRect from cutting off the drawable
        // drawn after it.
        if (mCurrentStatus == STATUS_PAUSE || mCurrentStatus == STATUS_CONTINUE) {
            canvas.drawRoundRect(buttonRect, mRadius, mRadius, mGrayPaint);
            int progressSave = canvas.save();
            drawProgress(canvas);
            canvas.restoreToCount(progressSave);

            mDrawable.draw(canvas);
        }
        // Installing, upgrading and open use a solid green fill with white text, resetting the
        // text color that the red states may have changed.
        if (mCurrentStatus == STATUS_INSTALLING) {
            canvas.drawRoundRect(buttonRect, mRadius, mRadius, mGreenPaint);

            mTxtPaint.setColor(Color.WHITE);
            canvas.drawText(mWordInstallingRes,buttonRect.centerX(),baseLineY,mTxtPaint);
        }
        if (mCurrentStatus == STATUS_UPGRADING) {
            canvas.drawRoundRect(buttonRect, mRadius, mRadius, mGreenPaint);

            mTxtPaint.setColor(Color.WHITE);
            canvas.drawText(mWordUpgradingRes,buttonRect.centerX(),baseLineY,mTxtPaint);
        }
        if (mCurrentStatus == STATUS_OPEN) {
            canvas.drawRoundRect(buttonRect,mRadius,mRadius,mGreenPaint);
            mTxtPaint.setColor(Color.WHITE);
            // The open label comes from string resources instead of the styled attributes.
            canvas.drawText(getResources().getString(R.string.download_open),buttonRect.centerX(),baseLineY,mTxtPaint);
            mCurrentStatus = STATUS_OPEN;
        }
        canvas.restoreToCount(id);

    }

    /**
     * Draws the green fill in three phases so the bar keeps rounded ends: first grow the left cap,
     * then extend a straight body, then close the right cap.
     */
    private void drawProgress(Canvas canvas) {
        if (mPercent <= CIRCLE_PERCENT) {
            if(mPercent > 0) {
                // Low phase: clip to a width proportional to the percent, then draw a full
                // circle-ended square so only part of the left cap shows. Example with height 40
                // and radius 20: percent 2 gives 20*2/3 = 13 by integer division, and percent 0
                // draws nothing.
                int leftCircleWidth = mRadius*mPercent/CIRCLE_PERCENT;
                progressRect = new RectF(0,0, leftCircleWidth, mHeight);
                canvas.clipRect(progressRect);
                progressRect.right = mHeight;
                canvas.drawRoundRect (progressRect, mRadius, mRadius, mGreenPaint);
            }
        } else if (mPercent <= (100- CIRCLE_PERCENT)) {
            // Middle phase: a filled left semicircle sweeping from 90 to 270 degrees, plus a rect
            // that starts at the cap centre.
            canvas.drawArc(leftCapRect,90,180, false , mGreenPaint);

            // Example with width 140 and height 40: percent 50 gives 20 + 47*100/94 = 70, the
            // bar's midpoint. Percent 97 gives 20 + 94*100/94 = 120, which is where the right cap
            // begins.
            int endPos = mRadius + (mPercent - CIRCLE_PERCENT)*(mWidth-mHeight)/(100- CIRCLE_PERCENT *2);
            progressRect = new RectF(mRadius,0, endPos, mHeight);
            canvas.drawRect(progressRect, mGreenPaint);
        } else {
            // High phase: the whole green button is clipped to a right edge that reaches mWidth at
            // 100. Example: percent 99 gives 140 − 20*1/3 = 140 − 6 = 134.
            progressRect = new RectF(0,0, (mWidth-mRadius*(100-mPercent)/CIRCLE_PERCENT), mHeight);
            canvas.clipRect(progressRect);
            canvas.drawRoundRect (buttonRect, mRadius, mRadius, mGreenPaint);
        }
    }

    /**
     * Uses postInvalidate, so callers need not be on the UI thread.
     */
    public void setPercent(int percent) {
        mPercent = percent;
        postInvalidate();
    }

    public int getPercent() {
        return mPercent;
    }

    /**
     * A repeated status is ignored, so repeated calls neither restart the animation nor redraw.
     */
    public void setStatus( byte new_status) {
        if (mCurrentStatus != new_status) {
            if(new_status == STATUS_PAUSE || new_status == STATUS_CONTINUE) {
                playAnimation(new_status);
            }
            mCurrentStatus = new_status;
            postInvalidate();
        }

    }

    /**
     * 执行动画
     *
     * @param position 传入STATUS_PAUSE或STATUS_CONTINUE
     */
    private void playAnimation(byte status) {
        // Cancelling any running set keeps two animations from driving the drawable at once.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        // The play flag is flipped only when it disagrees with the target, so continue leaves
        // isPlay false and pause leaves it true before getPausePlayAnimator is asked for the
        // animator.
        if (status == STATUS_CONTINUE && mDrawable.isPlay()) {
            mDrawable.reverseIsPlay();
        }
        if (status == STATUS_PAUSE && !mDrawable.isPlay()) {
            mDrawable.reverseIsPlay();
        }
        //实例动画集
        mAnimatorSet = new AnimatorSet();
        Animator pausePlayAnim = mDrawable.getPausePlayAnimator();
        mAnimatorSet.setInterpolator( new DecelerateInterpolator());
        mAnimatorSet.setDuration( PLAY_PAUSE_ANIMATION_DURATION);
        mAnimatorSet.play(pausePlayAnim);
        mAnimatorSet.start();
    }

    /**
     * The percent is read on the calling thread before subscribing. The status decision then runs
     * on an IO thread, and each emitted status is applied in order on the main thread, so the last
     * emission wins.
     */
    private void updateInfo(final Games games) {
        final GameUpdateManage manager = games.getManage();
        final int percent = JHWApplication.getInstance().getGameDataHelper().getTaskPercent(manager.getDownload_token());
        Observable.create(new Observable.OnSubscribe<Byte>() {
            @Override
            public void call(Subscriber<? super Byte> subscriber) {
                if(games.getType().toLowerCase().equals(GameDataHelper.TYPE_INNER)) {
                // While downloading with a token, percent 0–99 means pause, and 100 maps to open,
                // upgrading or installing by the ready and update flags. Any other percent emits
                // nothing and keeps the current status.
                if (manager.is_downloading()) {
                    if (manager.getDownload_token() != null) {
                        if (percent >= 0 && percent < 100) {
                            subscriber.onNext(STATUS_PAUSE);
                        }
                        if (percent == 100) {
                            if (manager.is_ready()) {
                                subscriber.onNext(STATUS_OPEN);
                            } else if (manager.isNeed_update()) {
                                subscriber.onNext(STATUS_UPGRADING);
                            } else {
                                subscriber.onNext(STATUS_INSTALLING);
                            }
                        }
                    } else {
                        if (manager.isNeed_update() && manager.is_ready()) {
                            subscriber.onNext(STATUS_UPDATE);
                        } else {
                            subscriber.onNext(STATUS_INSTALL);
                        }
                    }
                } else {
                    // When not downloading, a first status comes from the ready and update flags,
                    // and the token checks below then emit a second one that replaces it.
                    if (manager.is_ready()) {
                        if (manager.isNeed_update()) {
                            subscriber.onNext(STATUS_UPDATE);
                        } else {
                            subscriber.onNext(STATUS_OPEN);
                        }
                    } else {
                        subscriber.onNext(STATUS_INSTALL);
                    }
                    if (manager.getDownload_token() != null) {
                        // Percent −1 or 100 falls back to the flags; any other value shows
                        // continue.
                        if ((percent == -1) || (percent == 100)) {
                            if (manager.isNeed_update()) {
                                subscriber.onNext(STATUS_UPDATE);
                            } else if (manager.is_ready()) {
                                subscriber.onNext(STATUS_OPEN);
                            } else {
                                subscriber.onNext(STATUS_INSTALL);
                            }
                        } else {
                            subscriber.onNext(STATUS_CONTINUE);
                        }
                    } else {
                        if (manager.isNeed_update()) {
                            if (manager.is_ready()) {
                                subscriber.onNext(STATUS_UPDATE);
                            } else {
                                subscriber.onNext(STATUS_INSTALL);
                            }
                        } else if (manager.is_ready()) {
                            subscriber.onNext(STATUS_OPEN);
                        } else {
                            subscriber.onNext(STATUS_INSTALL);
                        }
                    }
                }
                }else if(games.getType().toLowerCase().equals(GameDataHelper.TYPE_THIRDPART)) {
                    // Third-party games: an installed package shows open, and an APK already in
                    // the temp directory shows install. Otherwise the task's downloading flag and
                    // percent choose pause, continue or install. Example: alias game and version
                    // code 5 give game-5.apk.
                    String target_file_path = Constants.getInstance().getDownloadTempDir() + File.separator + games.getAlias() + "-" + games.getVersion_code() + ".apk";
                    File target = new File(target_file_path);
                        if (manager.isNeed_update() && manager.is_ready()) {
                            setStatus(STATUS_UPDATE);
                        }  else {
                            if (EnvUtils.isAppInstalled(getContext(), games.getPackage_name())) {
                                subscriber.onNext(STATUS_OPEN);
                            } else {
                                if (target.exists()) {
                                    subscriber.onNext(STATUS_INSTALL);
                                }else if (manager.getDownload_token() != null) {
                                    if (manager.is_downloading()) {
                                        if (percent >= 0 && percent < 100) {
                                            subscriber.onNext(STATUS_PAUSE);
                                        } else {
                                            subscriber.onNext(STATUS_INSTALL);
                                        }
                                    } else {
                                        if (percent==-1) {
                                            subscriber.onNext(STATUS_INSTALL);
                                        } else if (percent == 100) {
                                            subscriber.onNext(STATUS_INSTALL);
                                        } else {
                                            subscriber.onNext(STATUS_CONTINUE);
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Byte>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Byte status) {
                // Open restores the green paint color and makes the view clickable before the
                // status is applied.
                if (status == STATUS_OPEN) {
                    mGreenPaint.setColor(Color.rgb(47,233,95));
                    setClickable(true);
                }
                setStatus(status);
                postInvalidate();
            }
        });
    }

    public byte getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting mDrawable here is what lets its invalidation requests redraw this view.
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable gets the full view bounds so it can place itself within the real size.
        mDrawable.setBounds(0, 0, w, h);
        // 控件变为圆形
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the outline is a rounded rect with a radius of half the
            // height. Clipping to it trims anything drawn outside the pill, including the
            // drawable.
            setOutlineProvider( new ViewOutlineProvider() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
                    }
                });

            setClipToOutline( true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view's own touch handling runs first so clicks still fire. Down, up, cancel and
        // outside update the pressed look and report the event consumed, while other actions
        // return that default result.
        boolean defaultResult = v.onTouchEvent(event);
        switch ( event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsPressed = true;
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                mIsPressed = false;
                invalidate();
                return true;

            default:
                return defaultResult;
        }
    }
}

/*
 * Counts down on a TextView, writing mCountString formatted with the whole seconds left on each
 * tick, then mDoneString at the end, and then makes the view clickable. The view is held through a
 * SoftReference, and updates are skipped once it has been cleared.
 */
package com.garrevik.juhuiwan.base.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.SoftReference;

public class TextViewCountTimer extends CountDownTimer {
    private SoftReference<TextView> mTextView;
    private String mCountString;
    private String mDoneString;

    public TextViewCountTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        mTextView = new SoftReference<>(textView);
    }

    public void setCountString(String countString) {
        mCountString = countString;
    }

    public void setDoneString(String doneString) {
        mDoneString = doneString;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != mTextView.get())
            mTextView.get().setText(String.format(mCountString, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        if (null != mTextView.get()) {
            mTextView.get().setText(mDoneString);
            mTextView.get().setClickable(true);
        }
    }
}

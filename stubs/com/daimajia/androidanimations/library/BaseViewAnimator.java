// Stand-in for daimajia AndroidViewAnimations (its served build has broken dependencies): an animation of one view built in prepare().
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

public abstract class BaseViewAnimator {
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private long mDuration = 1000;

    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    public BaseViewAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public void animate(View target) {
        mAnimatorSet = new AnimatorSet();
        prepare(target);
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }
}

/*
 * Builds a looping horizontal shake: translationX steps between 0 and −10 twice per second and
 * restarts forever through the base animator's agent.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 晃动动画
 */
public class GameIconSwingAnimator extends BaseViewAnimator {

    @Override
    public void prepare(View target) {
        // Values are pixels; the repeated zeros hold the view still between shakes.
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(target, "translationX", 0, 0, -10,  0,-10, 0,0);
        shakeAnim.setDuration(1000);
        shakeAnim.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnim.setRepeatMode(ValueAnimator.RESTART);
        getAnimatorAgent().playTogether(shakeAnim);
    }
}

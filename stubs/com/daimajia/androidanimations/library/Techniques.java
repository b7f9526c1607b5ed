// Stand-in for daimajia AndroidViewAnimations: the two techniques the app plays (shake, bounce-in).
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Only two of the library's techniques exist here; the library's enum holds many more, such as
 * fades and zooms.
 */
public enum Techniques {
    Shake {
        @Override
        BaseViewAnimator getAnimator() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
                }
            };
        }
    },
    BounceIn {
        @Override
        BaseViewAnimator getAnimator() {
            return new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                            ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                            ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1));
                }
            };
        }
    };

    abstract BaseViewAnimator getAnimator();
}

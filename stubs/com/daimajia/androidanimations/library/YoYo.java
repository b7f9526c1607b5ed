// Stand-in for daimajia AndroidViewAnimations: plays a technique on a view.
package com.daimajia.androidanimations.library;

import android.view.View;

public class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    /**
     * Unlike the library's composer, this one takes no delay, interpolator or listeners.
     */
    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public void playOn(View target) {
            technique.getAnimator().setDuration(duration).animate(target);
        }
    }
}

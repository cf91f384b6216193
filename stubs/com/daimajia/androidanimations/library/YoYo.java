/*
 * Stand-in for the AndroidViewAnimations library (com.daimajia.androidanimations, not served by the registry):
 * only what the app calls. It plays a BaseViewAnimator's animators on a view with the given duration, repeat,
 * interpolator and listener.
 */
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public final class YoYo {

    public static final int INFINITE = -1;

    public static AnimationComposer with(BaseViewAnimator animator) {
        return new AnimationComposer(animator);
    }

    public static final class AnimationComposer {
        private final BaseViewAnimator animator;
        private long duration = 1000L;
        private int repeat;
        private Interpolator interpolator;
        private Animator.AnimatorListener listener;

        AnimationComposer(BaseViewAnimator animator) {
            this.animator = animator;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer repeat(int times) {
            this.repeat = times;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public YoYoString playOn(View target) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator[] animators = animator.prepare(target);
            for (ObjectAnimator each : animators) {
                each.setRepeatCount(repeat == INFINITE ? ValueAnimator.INFINITE : repeat);
            }
            set.playTogether(animators);
            set.setDuration(duration);
            if (interpolator != null) set.setInterpolator(interpolator);
            if (listener != null) set.addListener(listener);
            set.start();
            return new YoYoString(set, target);
        }
    }

    /** A playing animation; stop(true) also puts the view back as it was. */
    public static final class YoYoString {
        private final AnimatorSet set;
        private final View target;

        YoYoString(AnimatorSet set, View target) {
            this.set = set;
            this.target = target;
        }

        public void stop(boolean reset) {
            set.cancel();
            if (reset) {
                target.setScaleX(1f);
                target.setScaleY(1f);
            }
        }
    }
}

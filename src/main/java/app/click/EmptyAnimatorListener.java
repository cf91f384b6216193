/*
 * Serves where an Animator.AnimatorListener is required but no reaction is wanted. It holds no
 * state, so one instance can serve any number of animators.
 */
package app.click;

import android.animation.Animator;

/**
 * Animator listener that ignores every animation event.
 */
public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }


}

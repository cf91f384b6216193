/*
 * Watches a shine animation, and when it ends sets the drawer's shineProgress back to zero and
 * invalidates the drawer so it redraws without the shine. The start, cancel and repeat events do
 * nothing.
 */
package com.talviria.musicrecorder.voicechanger.framework.bottommenu;

import android.animation.Animator;

public final class ShineAnimatorResetListener implements Animator.AnimatorListener {

    public final ShineButtonDrawer shineView;

    public ShineAnimatorResetListener(ShineButtonDrawer shineView) {
        this.shineView = shineView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        shineView.shineProgress = 0.0F;
        shineView.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

}

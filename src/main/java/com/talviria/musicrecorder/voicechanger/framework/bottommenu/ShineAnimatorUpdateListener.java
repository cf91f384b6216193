/*
 * Copies each animation frame's value into the drawer's shineProgress and invalidates the drawer
 * so that the next draw uses the new value.
 */
package com.talviria.musicrecorder.voicechanger.framework.bottommenu;

import android.animation.ValueAnimator;

public final class ShineAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShineButtonDrawer shineView;

    public ShineAnimatorUpdateListener(ShineButtonDrawer shineView) {
        this.shineView = shineView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator; any other value type throws
        // ClassCastException.
        shineView.shineProgress = (Float) animator.getAnimatedValue();
        shineView.invalidate();
    }
}

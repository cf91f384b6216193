/*
 * Animator listener that ties a ShineButtonDrawer to its ShineButton. Only the end event does
 * anything; the other three callbacks are empty.
 */
package com.talviria.musicrecorder.voicechanger.framework.bottommenu;

import android.animation.Animator;
import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public final class ShineRemoveListener implements Animator.AnimatorListener {

    public final ShineButtonDrawer shineView;

    public final ShineButton      button;

    public ShineRemoveListener(ShineButtonDrawer shineView, ShineButton button) {
        this.shineView = shineView;
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    // Removes the shine overlay from the activity's content view once the animation ends.
    @Override
    public final void onAnimationEnd(Animator animator) {
        // The activity is read when the animation ends, not when the listener is built.
        Activity activity = button.activity;
        // If the button has no activity, the overlay stays attached and only an error is logged.
        if (activity != null) {
            ((ViewGroup)activity.findViewById(android.R.id.content)).removeView(shineView);
        } else {
            Log.e("ShineButton", "Please init.");
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

}

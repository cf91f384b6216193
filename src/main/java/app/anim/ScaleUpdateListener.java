/*
 * Copies each animated float into a ShineButton's X and Y scale together, so the button resizes
 * evenly; the value must be a Float.
 */
package app.anim;

import android.animation.ValueAnimator;

import com.talviria.musicrecorder.voicechanger.framework.bottommenu.ShineButton;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShineButton button;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.button.setScaleX((float)animation.getAnimatedValue());
        this.button.setScaleY((float)animation.getAnimatedValue());
    }

    public ScaleUpdateListener(ShineButton button) {
        this.button = button;
    }
}

/*
 * Recolors a ShineButton through an animation: it uses the checked color while running and the
 * normal color if cancelled. At the end, it picks the color that matches the button's checked
 * flag.
 */
package app.anim;

import android.animation.Animator;

import com.talviria.musicrecorder.voicechanger.framework.bottommenu.ShineButton;

public final class ColorAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationStart(Animator animation) {
        this.button.setSrcColor(this.button.checkedColor);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.button.setSrcColor(this.button.normalColor);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The end color reads the checked flag at that moment, so a toggle made during the
        // animation still ends in the right color.
        if (this.button.checked) {
            this.button.setSrcColor(this.button.checkedColor);
        } else {
            this.button.setSrcColor(this.button.normalColor);
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    public ColorAnimatorListener(ShineButton button) {
        this.button = button;
    }

    public final ShineButton button;
}

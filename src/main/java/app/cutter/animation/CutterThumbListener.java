/*
 * Feeds each animation frame into an AudioCutterView so its drawing follows the animator.
 * CutterPositionEndListener and CutterThumbEndListener set the same animationProgress field back
 * to 0 when a run ends.
 */
package app.cutter.animation;

import android.animation.ValueAnimator;

import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;

/**
 * Copies each animated value into the view's animationProgress and redraws. The animator must
 * yield a Float, or the cast throws.
 */
public final class CutterThumbListener implements ValueAnimator.AnimatorUpdateListener {
    public final AudioCutterView view;

    public CutterThumbListener(AudioCutterView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.animationProgress = (float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}

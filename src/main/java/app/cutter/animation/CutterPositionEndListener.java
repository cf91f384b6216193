/*
 * Finishes a position animation on an AudioCutterView. When the animator ends, it writes the
 * target given at construction to startPosition and returns the view to its idle state.
 */
package app.cutter.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;

public final class CutterPositionEndListener extends AnimatorListenerAdapter {
    public final AudioCutterView view;
    /**
     * The value written to startPosition when the animation ends; it is fixed at construction.
     */
    public final int position;

    public CutterPositionEndListener(AudioCutterView view, int position) {
        this.view = view;
        this.position = position;
    }

    /**
     * When the animation ends, progress goes back to 0 and startPosition takes the target. No
     * thumb stays pressed (-1), and the view accepts touches again.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AudioCutterView view = this.view;
        view.animationProgress = 0.0f;
        view.startPosition = this.position;
        view.pressedThumb = -1;
        view.setEnabled(true);
        // invalidate redraws the view with progress 0 and the new start position.
        this.view.invalidate();
    }
}

/*
 * Finishes a thumb animation on an AudioCutterView. When the animator ends, the target given at
 * construction is written to the left or right bound, chosen by the thumb still pressed, and the
 * view is reset for the next touch.
 */
package app.cutter.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;

public final class CutterThumbEndListener extends AnimatorListenerAdapter {
    public final AudioCutterView view;
    /**
     * The target index for whichever bound the pressed thumb selects.
     */
    public final int position;

    public CutterThumbEndListener(AudioCutterView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AudioCutterView view = this.view;
        view.animationProgress = 0.0f;
        // pressedThumb 2 moves leftPosition. Any other value, including -1, moves rightPosition.
        // The thumb is cleared and the view re-enabled only after the position is written.
        if (view.pressedThumb == 2) {
            view.leftPosition = this.position;
        } else {
            view.rightPosition = this.position;
        }
        view.pressedThumb = -1;
        view.setEnabled(true);
        // A single redraw shows the new bound with progress back at 0.
        this.view.invalidate();
    }
}

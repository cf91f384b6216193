package app.cutter.animation;

import android.animation.ValueAnimator;

import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;

/**
 * Same per-frame step as CutterThumbListener: store the animated value as animationProgress,
 * then invalidate so the next draw uses it.
 */
public final class CutterPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final AudioCutterView view;

    public CutterPositionListener(AudioCutterView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.animationProgress = (float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}

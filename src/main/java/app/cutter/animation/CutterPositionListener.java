package app.cutter.animation;

import android.animation.ValueAnimator;

import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;

/**
 * Same per-frame step as the progress listener: store the animated value as animationProgress,
 * then invalidate so the next draw uses it.
 */
public final /* synthetic */ class CutterPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final AudioCutterView view;

    public /* synthetic */ CutterPositionListener(AudioCutterView view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.animationProgress = (float) animation.getAnimatedValue();
        this.view.invalidate();
    }
}

/*
 * ValueAnimator preset to run a float from 1.0 to scale, after startDelay, over duration, eased by
 * EaseOutQuartInterpolator.
 */
package app.anim;

import android.animation.ValueAnimator;

public final class ScaleAnimator extends ValueAnimator {
    public ScaleAnimator(float scale, long duration, long startDelay) {
        this.setFloatValues(new float[]{1.0F, scale});
        this.setDuration(duration);
        this.setStartDelay(startDelay);
        this.setInterpolator(new EaseOutQuartInterpolator());
    }
}

/*
 * Eases animation progress as 1 − (1 − t)^4, so t = 0.5 gives 0.9375.
 */
package app.anim;

import android.view.animation.Interpolator;

public final class EaseOutQuartInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        return (float) (1.0d - Math.pow(1.0f - t, 4.0d));
    }
}

/*
 * Stand-in for the AndroidViewAnimations library (not served): the attention pulse, the view grows a little and back.
 */
package com.daimajia.androidanimations.library.attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public final class PulseAnimator extends BaseViewAnimator {
    @Override
    protected ObjectAnimator[] prepare(View target) {
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f)
        };
    }
}

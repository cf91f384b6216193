/*
 * Stand-in for the AndroidViewAnimations library (not served): the animators one technique plays on a view.
 */
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public abstract class BaseViewAnimator {
    protected abstract ObjectAnimator[] prepare(View target);
}

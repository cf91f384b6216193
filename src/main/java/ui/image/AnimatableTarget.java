package ui.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import drawable.AnimatedDrawable;

import target.DrawableViewTarget;

public final class AnimatableTarget extends DrawableViewTarget {
    public AnimatableTarget(AppCompatImageView appCompatImageView) {
        super(appCompatImageView);
    }

    /**
     * Animated drawables are limited to one loop before they start. Any Animatable is started and
     * kept, and anything else clears the previous reference.
     */
    @Override
    public final void setDrawable(Object obj) {
        Drawable drawable = (Drawable) obj;
        if (drawable instanceof AnimatedDrawable) {
            AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
            // Plays the animation once instead of repeating it.
            animatedDrawable.loopCount = 1;
            obj = drawable;
        }
        showDrawable(drawable);
        if (obj instanceof Animatable) {
            Animatable animatable = (Animatable) obj;
            this.animatable = animatable;
            animatable.start();
            return;
        }
        this.animatable = null;
    }
}

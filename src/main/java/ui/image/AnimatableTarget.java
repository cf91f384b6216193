package ui.image;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

public final class AnimatableTarget extends DrawableImageViewTarget {
    public AnimatableTarget(AppCompatImageView appCompatImageView) {
        super(appCompatImageView);
    }

    /**
     * Animated drawables are limited to one loop before they start; the image view target then
     * starts any Animatable it shows.
     */
    @Override
    protected void setResource(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            // Plays the animation once instead of repeating it.
            ((GifDrawable) drawable).setLoopCount(1);
        }
        super.setResource(drawable);
    }
}

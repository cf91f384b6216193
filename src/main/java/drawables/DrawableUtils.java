/*
 * Renders any drawable into a new ARGB bitmap of the requested size and returns it wrapped as a
 * BitmapDrawable.
 */
package drawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Draws the drawable into a width x height bitmap, e.g. to give tab icons one size. */
    public static Drawable resize(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the passed drawable itself, so the caller's instance keeps these
        // bounds afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}

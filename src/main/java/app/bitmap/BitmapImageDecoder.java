/*
 * Decodes an ImageDecoder.Source into a Bitmap with the platform ImageDecoder, using a c5.a_2
 * built from the requested width, height and options. The bitmap is returned in a BitmapResource
 * tied to this decoder's bitmapPool field.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

/**
 * Decodes {@link ImageDecoder.Source}s into bitmaps with {@link ImageDecoder}.
 */
public final class BitmapImageDecoder implements u4.i_2 {
    public final x4.e_2 bitmapPool = new x4.e_2();

    public BitmapImageDecoder() { }

    @Override
    public final boolean a(Object source, u4.g_2 options) {
        ImageDecoder.Source source2 = (ImageDecoder.Source) source;
        // Every source is accepted; the cast only throws ClassCastException for objects that are
        // not an ImageDecoder.Source.
        return true;
    }

    @Override
    public final w4.v_2 b(Object source, int width, int height, u4.g_2 options) throws IOException {
        return this.decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    public final BitmapResource decodeSource(ImageDecoder.Source source, final int width, final int height, u4.g_2 options) throws IOException {
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new c5.a_2(width, height, options));

        // The size message is built only when verbose logging is enabled for this tag, so normal
        // decodes skip the string work.
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            Log.v("BitmapImageDecoder", "Decoded [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] for [" + width + "x" + height + "]");
        }

        return new BitmapResource(bitmap, this.bitmapPool);
    }
}

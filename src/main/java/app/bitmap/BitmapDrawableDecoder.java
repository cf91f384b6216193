/*
 * Wraps a decoder that produces Bitmap resources so that it produces BitmapDrawable resources
 * instead. The handles check goes straight to the wrapped decoder, and each decoded bitmap
 * resource is paired with the Resources in a BitmapDrawableResource.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public final class BitmapDrawableDecoder<DataType> implements u4.i_2<DataType, BitmapDrawable> {
    public final Resources resources;
    public final u4.i_2<DataType, Bitmap> decoder;

    public BitmapDrawableDecoder(Resources resources, u4.i_2<DataType, Bitmap> decoder) {
        this.resources = resources;
        this.decoder = decoder;
    }

    @Override
    public final boolean a(DataType source, u4.g_2 options) throws IOException {
        return this.decoder.a(source, options);
    }

    @Override
    public final w4.v_2<BitmapDrawable> b(DataType source, int width, int height, u4.g_2 options) throws IOException {
        w4.v_2<Bitmap> bitmapResource = this.decoder.b(source, width, height, options);

        // A null result from the wrapped decoder passes through as null instead of being wrapped.
        return bitmapResource == null
                ? null
                : new BitmapDrawableResource(this.resources, bitmapResource);
    }
}

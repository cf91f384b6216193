/*
 * Reads signed 16-bit values in the buffer's byte order at a byte offset, returning 0 for any
 * position at or past the set length.
 */
package app.buffer;

import java.nio.ByteBuffer;

import app.graphics.DrawableUtils;

public class ShortReader {
    public ByteBuffer buffer;
    public int step;
    public int length;
    public int offset;

    public ShortReader() {
        // lazily creates the shared instance
        if (DrawableUtils.instance == null) {
            DrawableUtils.instance = new DrawableUtils();
        }
    }

    public final int readShort(final int position) {
        if (position < length) {
            // The absolute getShort leaves the buffer's position unchanged; position counts bytes,
            // since it is added to offset directly.
            final int value = buffer.getShort(offset + position);
            return value;
        }
        return 0;
    }

}

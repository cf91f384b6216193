/*
 * Serves media reads from an in-memory ByteBuffer and reports its limit as the stream size. Each
 * read moves the buffer's position, so reads share that position state.
 */
package app.bitmap;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link MediaDataSource} that wraps around a ByteBuffer.
 */
public final class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(ByteBuffer buffer)  {
        this.buffer = buffer;
    }

    @Override
    public final int readAt(long position, byte[] buff, int offset, int size) {
        // Reads at or past the limit return -1 to signal end of data.
        if (position >= buffer.limit()) {
            return -1;
        }
        ((Buffer) buffer).position((int) position);
        // Reads are clipped to what remains. Example: with limit 100, a read at position 90 with
        // size 32 copies 10 bytes and returns 10.
        int bytesToRead = Math.min(size, buffer.remaining());
        buffer.get(buff, offset, bytesToRead);
        return bytesToRead;
    }

    @Override
    public final long getSize() {
        return buffer.limit();
    }

    @Override
    public final void close() {
        // Do nothing.
    }
}

package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads LF or CR/LF terminated lines through an 8192-byte buffer, where pos..limit holds the
 * unread bytes. All state is guarded by locking on the stream.
 */
public final class LineReader implements Closeable {
    public byte[] buffer;
    public final Charset charset;
    public int limit;
    public int pos;
    public final InputStream stream;

    /**
     * <p>Constructs a new {@code LineReader} with the specified charset and a buffer of 8192 bytes.</p>
     *
     * @param in the stream to read data from.
     * @param charset the charset used to decode data. Only {@code CharsetUtil.CHARSET} is supported.
     * @throws NullPointerException if {@code charset} is null.
     * @throws IllegalArgumentException if {@code charset} is not supported.
     */
    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (!(charset.equals(CharsetUtil.CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Closes the reader by closing the underlying stream and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying stream.
     */
    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                // A null buffer marks the reader closed, so a second close leaves the stream
                // alone.
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line of text data from the underlying stream.
     *
     * @return the next line of data, without the line terminator
     * @throws EOFException if the end of the stream has been reached
     * @throws IOException if the reader is already closed or some other IO error occurs
     */
    public final String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            /* Read more data if we are at the end of the buffered data.
             */
            if (pos >= limit) {
                int result = stream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    throw new EOFException();
                }
                pos = 0;
                limit = result;
            }

            /* Try to find LF in the buffered data and return the line of text
             * excluding the LF (and CR we find before LF).
             */
            for (int end = pos; end != limit; end++) {
                if (buffer[end] == '\n') {
                    // A CR directly before the LF is dropped. For example, the bytes "ab\r\n"
                    // yield "ab". The end != pos test keeps the look-back inside this line.
                    int lineEnd = (end != pos && buffer[end - 1] == '\r') ? end - 1 : end;
                    String res = new String(buffer, pos, lineEnd - pos,charset.name());
                    pos = end + 1;
                    return res;
                }
            }

            /* Let's anticipate up to 80 characters on top of those already read.
             */
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override public String toString() {
                    // A trailing CR is stripped here, because it may have come in an earlier
                    // buffer than the LF.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, limit - pos);
                // Mark unterminated line in case the read throws EOFException or IOException.
                limit = -1;
                int result = stream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    // Text after the last LF is never returned. Reaching end of stream always ends
                    // in EOFException.
                    throw new EOFException();
                }
                pos = 0;
                limit = result;
                for (int end = pos; end != limit; end++) {
                    if (buffer[end] == '\n') {
                        if (end != pos) {
                            out.write(buffer, pos, end - pos);
                        }
                        // Bytes after the LF stay buffered for the next call.
                        pos = end + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}

package com.naman14.androidlame;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for TAndroidLame's WAV reader (not served by any registry): reads the header of a PCM WAV
 * file and then its 16-bit little-endian samples.
 */
public class WaveReader {
    private final File file;
    /** The file past the header: the PCM data, read directly by callers that take raw bytes. */
    public DataInputStream mInStream;
    private int sampleRate;
    private int channels;
    private int dataSize;

    public WaveReader(File file) {
        this.file = file;
    }

    /** Reads the RIFF header up to the start of the "data" chunk. */
    public void openWave() throws IOException {
        mInStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        if (!"RIFF".equals(readTag())) {
            throw new IOException("not a RIFF file");
        }
        readInt();
        if (!"WAVE".equals(readTag())) {
            throw new IOException("not a WAVE file");
        }
        while (true) {
            String tag = readTag();
            int size = readInt();
            if ("fmt ".equals(tag)) {
                readShort();
                channels = readShort();
                sampleRate = readInt();
                mInStream.skipBytes(size - 8);
            } else if ("data".equals(tag)) {
                dataSize = size;
                return;
            } else {
                mInStream.skipBytes(size);
            }
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getDataSize() {
        return dataSize;
    }

    /** Reads up to numSamples mono samples; returns how many were read (0 at the end). */
    public int read(short[] dst, int numSamples) throws IOException {
        byte[] bytes = new byte[numSamples * 2];
        int read = readFully(bytes);
        for (int i = 0; i < read / 2; i++) {
            dst[i] = (short) (bytes[2 * i] & 0xff | bytes[2 * i + 1] << 8);
        }
        return read / 2;
    }

    /** Reads up to numSamples stereo frames into left and right; returns how many frames were read. */
    public int read(short[] left, short[] right, int numSamples) throws IOException {
        byte[] bytes = new byte[numSamples * 4];
        int read = readFully(bytes);
        for (int i = 0; i < read / 4; i++) {
            left[i] = (short) (bytes[4 * i] & 0xff | bytes[4 * i + 1] << 8);
            right[i] = (short) (bytes[4 * i + 2] & 0xff | bytes[4 * i + 3] << 8);
        }
        return read / 4;
    }

    private int readFully(byte[] bytes) throws IOException {
        int total = 0;
        while (total < bytes.length) {
            int n = mInStream.read(bytes, total, bytes.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private String readTag() throws IOException {
        byte[] tag = new byte[4];
        mInStream.readFully(tag);
        return new String(tag, "US-ASCII");
    }

    private int readInt() throws IOException {
        return Integer.reverseBytes(mInStream.readInt());
    }

    private int readShort() throws IOException {
        return Short.reverseBytes(mInStream.readShort());
    }
}

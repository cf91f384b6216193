/*
 * Loads an audio file into memory as interleaved 16-bit samples and writes a range of frames back
 * out as a WAV. load reads the first 12 bytes, rewinds, and hands the same buffered stream to
 * readWav when they hold a RIFF/WAVE header, or to readMp3 otherwise; any failure becomes null.
 * getFrameCount and saveSegment count in frames of SAMPLES_PER_FRAME samples per channel, so one
 * stereo frame is 2048 shorts.
 */
package app.audio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

/**
 * An audio file decoded to 16-bit PCM (WAV read directly, MP3 through JLayer), cut in frames of
 * 1024 samples per channel. A segment is written back as a 16-bit PCM WAV.
 */
public final class AudioClip {
    /**
     * The unit for startFrame and numFrames. At 44100 Hz one frame is about 23 ms.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    /** Interleaved samples. */
    public final short[] samples;
    public final int sampleRate;
    public final int channels;

    public AudioClip(short[] samples, int sampleRate, int channels) {
        this.samples = samples;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /** The decoded file, or null when it cannot be read or decoded. */
    public static AudioClip load(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            // mark and reset let the chosen reader see the header bytes again. A file shorter than
            // 12 bytes fails the header test and goes to the MP3 reader.
            in.mark(12);
            byte[] head = new byte[12];
            int headLength = in.read(head);
            in.reset();
            if (headLength == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return readWav(in);
            }
            return readMp3(in);
        } catch (IOException | JavaLayerException | RuntimeException e) {
            return null;
        }
    }

    public int getFrameCount() {
        // Rounds up, so a partial last frame still counts: 2049 mono samples give (2049 + 1023) /
        // 1024 = 3 frames.
        return (samples.length / channels + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
    }

    /** Length in whole seconds. */
    public int getDuration() {
        // Integer division truncates, so 100000 mono samples at 44100 Hz give 2.
        return samples.length / channels / sampleRate;
    }

    /** Writes numFrames frames from startFrame as a WAV file. */
    public void saveSegment(File out, int startFrame, int numFrames) throws IOException {
        // Both ends are clamped to the clip, so a range past the end writes fewer samples or an
        // empty data chunk. For example, startFrame 2 and numFrames 3 in stereo cover shorts 4096
        // to 10240.
        int from = Math.min(samples.length, startFrame * SAMPLES_PER_FRAME * channels);
        int to = Math.min(samples.length, (startFrame + numFrames) * SAMPLES_PER_FRAME * channels);
        ByteBuffer data = ByteBuffer.allocate(Math.max(0, to - from) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = from; i < to; i++) {
            data.putShort(samples[i]);
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the 44-byte header minus the 8 bytes of the RIFF id and size field,
        // plus the data, hence 36 plus the data length.
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + data.capacity()).put("WAVE".getBytes("US-ASCII"));
        // Writes the fmt chunk: size 16, format 1 for PCM, the channel count, the sample rate, the
        // byte rate (rate × channels × 2, so 176400 for 44100 Hz stereo), the block align of
        // channels × 2, and 16 bits per sample.
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes("US-ASCII")).putInt(data.capacity());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(header.array());
            stream.write(data.array());
        }
    }

    private static AudioClip readWav(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // Skips the RIFF id, its size and the WAVE id that load already checked.
        in.skipBytes(12);
        int rate = 0;
        int channels = 0;
        // The loop ends only by returning at the data chunk or by readFully hitting the end of the
        // stream, which load turns into null.
        while (true) {
            byte[] id = new byte[4];
            in.readFully(id);
            // DataInputStream reads big-endian, but WAV chunk sizes are little-endian, so the
            // bytes are reversed.
            int size = Integer.reverseBytes(in.readInt());
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("fmt ")) {
                byte[] fmt = new byte[size];
                in.readFully(fmt);
                ByteBuffer format = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                // Offset 0 holds the format code, where 1 is PCM, and offset 14 holds the bits per
                // sample.
                if (format.getShort(0) != 1 || format.getShort(14) != 16) {
                    throw new IOException("only 16-bit PCM WAV is read");
                }
                channels = format.getShort(2);
                rate = format.getInt(4);
            } else if (chunk.equals("data")) {
                // A rate still at 0 means no fmt chunk came before the data.
                if (rate == 0) {
                    throw new IOException("WAV without fmt chunk");
                }
                byte[] data = new byte[size];
                int read = 0;
                // Stops early at the end of the stream, so a truncated data chunk yields what was
                // read; an odd byte count drops its last byte at the division by 2.
                for (int r; read < size && (r = in.read(data, read, size - read)) > 0; ) {
                    read += r;
                }
                short[] pcm = new short[read / 2];
                ByteBuffer.wrap(data, 0, read).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
                return new AudioClip(pcm, rate, channels);
            } else {
                // Chunks are padded to an even length, so a chunk of size 5 skips 6 bytes.
                in.skipBytes(size + (size & 1));
            }
        }
    }

    private static AudioClip readMp3(InputStream in) throws IOException, JavaLayerException {
        Bitstream bitstream = new Bitstream(in);
        Decoder decoder = new Decoder();
        // Samples are collected as big-endian bytes through DataOutputStream. ByteBuffer.wrap is
        // big-endian by default, so the read-back below matches.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int rate = 0;
        int channels = 0;
        Header header;
        while ((header = bitstream.readFrame()) != null) {
            SampleBuffer frame = (SampleBuffer) decoder.decodeFrame(header, bitstream);
            // The rate and channel count kept are those of the last decoded frame.
            rate = frame.getSampleFrequency();
            channels = frame.getChannelCount();
            short[] buf = frame.getBuffer();
            for (int i = 0; i < frame.getBufferLength(); i++) {
                out.writeShort(buf[i]);
            }
            // closeFrame must follow each frame before the next readFrame.
            bitstream.closeFrame();
        }
        // A stream with no decodable frames counts as a failure.
        if (bytes.size() == 0) {
            throw new IOException("no audio frames");
        }
        short[] pcm = new short[bytes.size() / 2];
        ByteBuffer.wrap(bytes.toByteArray()).asShortBuffer().get(pcm);
        return new AudioClip(pcm, rate, channels);
    }
}

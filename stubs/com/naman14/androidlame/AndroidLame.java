/*
 * Encodes each chunk by copying the shorts into newly allocated int arrays shifted left 16 bits
 * (sample 1 becomes 65536), the full-scale range lame_encode_buffer_int takes, whereas the JNI
 * library hands the shorts straight to LAME's 16-bit lame_encode_buffer; interleaved input is
 * likewise split into two arrays first rather than passed to LAME's interleaved encoder.
 */
package com.naman14.androidlame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * Stand-in for TAndroidLame's encoder (JNI LAME, not served by any registry): the same calls, encoded
 * by the served pure-Java LAME port jump3r (de.sciss:jump3r), so the output is a real MP3 stream.
 */
public class AndroidLame {
    private final Lame lame = new Lame();
    private final LameGlobalFlags flags;

    public AndroidLame(LameBuilder builder) {
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        flags = lame.lame_init();
        flags.in_samplerate = builder.inSampleRate;
        flags.out_samplerate = builder.outSampleRate;
        flags.num_channels = builder.outChannels;
        flags.brate = builder.outBitrate;
        flags.quality = builder.quality;
        flags.lowpassfreq = builder.lowpassFreq;
        id3.id3tag_init(flags);
        if (builder.id3Title != null) {
            id3.id3tag_set_title(flags, builder.id3Title);
        }
        if (builder.id3Artist != null) {
            id3.id3tag_set_artist(flags, builder.id3Artist);
        }
        if (lame.lame_init_params(flags) < 0) {
            throw new IllegalArgumentException("LAME rejected the encoder settings");
        }
    }

    /** Encodes {@code samples} 16-bit samples per channel; returns the MP3 bytes written to mp3buf. */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        int[] l = new int[samples];
        int[] r = new int[samples];
        for (int i = 0; i < samples; i++) {
            l[i] = left[i] << 16;
            r[i] = right[i] << 16;
        }
        return lame.lame_encode_buffer_int(flags, l, r, samples, mp3buf, 0, mp3buf.length);
    }

    /** Encodes {@code samples} interleaved stereo frames (left, right, left, ...). */
    public int encodeBufferInterLeaved(short[] pcm, int samples, byte[] mp3buf) {
        short[] left = new short[samples];
        short[] right = new short[samples];
        for (int i = 0; i < samples; i++) {
            left[i] = pcm[2 * i];
            right[i] = pcm[2 * i + 1];
        }
        return encode(left, right, samples, mp3buf);
    }

    /** Writes the encoder's last buffered frames; returns the bytes written to mp3buf. */
    public int flush(byte[] mp3buf) {
        return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
    }

    public void close() {
        lame.lame_close(flags);
    }
}

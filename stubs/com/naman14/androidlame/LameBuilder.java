/*
 * Covers only rates, bitrate, channels, quality, lowpass, title and artist; the library's builder
 * also sets channel and VBR modes and more ID3 fields.
 */
package com.naman14.androidlame;

/**
 * Stand-in for the builder of TAndroidLame (not served by any registry): the encoder settings the app
 * sets, handed to {@link AndroidLame}, which encodes with the served pure-Java LAME port jump3r.
 */
public class LameBuilder {
    public int inSampleRate = 44100;
    public int outSampleRate;
    public int outBitrate = 128;
    int outChannels = 2;
    int quality = 5;
    int lowpassFreq;
    String id3Title;
    String id3Artist;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    public LameBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public LameBuilder setLowpassFreqency(int freq) {
        this.lowpassFreq = freq;
        return this;
    }

    public LameBuilder setId3tagTitle(String title) {
        this.id3Title = title;
        return this;
    }

    public LameBuilder setId3tagArtist(String artist) {
        this.id3Artist = artist;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}

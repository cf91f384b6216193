package com.talviria.musicrecorder.voicechanger.screen.record.waveview;

import android.graphics.Paint;

import wave.WaveRenderer;

/** Stand-in for the GL renderer: the paints the visualizer draws with and the samples' source. */
public class WaveformRenderer {
    public boolean released;
    public Paint waveLayers;
    public Paint backgroundLayer;
    public WaveRenderer audioSource;

    public WaveformRenderer(WaveRenderer audioSource, int waveColor, int backgroundColor) {
        this.audioSource = audioSource;
        waveLayers = new Paint(Paint.ANTI_ALIAS_FLAG);
        waveLayers.setColor(waveColor);
        waveLayers.setStrokeWidth(3f);
        backgroundLayer = new Paint();
        backgroundLayer.setColor(backgroundColor);
    }
}

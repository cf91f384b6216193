/*
 * Carries what GLAudioVisualizationView needs to draw: an anti-aliased 3 pixel wave paint, a
 * background paint and the sample source.
 */
package com.talviria.musicrecorder.voicechanger.screen.record.waveview;

import android.graphics.Paint;

import wave.WaveRenderer;

/** Stand-in for the GL renderer: the paints the visualizer draws with and the samples' source. */
public class WaveformRenderer {
    /**
     * When true the view draws nothing, not even the background.
     */
    public boolean released;
    public Paint wavePaint;
    public Paint backgroundPaint;
    public WaveRenderer audioSource;

    public WaveformRenderer(WaveRenderer audioSource, int waveColor, int backgroundColor) {
        this.audioSource = audioSource;
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(3f);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
    }
}

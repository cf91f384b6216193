/*
 * Draws the samples of a WaveRenderer as one connected line across the full width, with the
 * vertical centre as zero. setRenderer links the source back to this view, wraps it in a
 * WaveformRenderer with a white line on a transparent background and asks for a redraw.
 */
package com.talviria.musicrecorder.voicechanger.screen.record.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import wave.WaveRenderer;

/**
 * Stand-in for the GL audio visualizer: a plain Canvas view that draws the latest samples as a wave line.
 */
public class GLAudioVisualizationView extends View {
    public WaveformRenderer renderer;

    public GLAudioVisualizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(WaveRenderer source) {
        source.view = this;
        renderer = new WaveformRenderer(source, Color.WHITE, Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WaveformRenderer current = renderer;
        if (current == null || current.released || current.audioSource == null) {
            return;
        }
        canvas.drawPaint(current.backgroundPaint);
        float[] samples = current.audioSource.samples;
        float mid = getHeight() / 2f;
        if (samples.length < 2) {
            canvas.drawLine(0, mid, getWidth(), mid, current.wavePaint);
            return;
        }
        // For example width 300 and 4 samples give a step of 100, so the points sit at x 0, 100,
        // 200 and 300.
        float step = getWidth() / (float) (samples.length - 1);
        for (int i = 1; i < samples.length; i++) {
            // A sample of 1 lands on the top edge, -1 on the bottom edge and 0 on the middle line.
            canvas.drawLine((i - 1) * step, mid - samples[i - 1] * mid, i * step, mid - samples[i] * mid, current.wavePaint);
        }
    }
}

/*
 * Keeps the latest sample array by reference and asks an attached view to redraw. Stopping stores
 * an empty array, so the next draw sees no samples.
 */
package wave;

import android.view.View;

/**
 * Stand-in for the GL wave renderer: keeps the latest samples and asks the visualizer view to draw them.
 */
public class WaveRenderer {
    public float[] samples = new float[0];
    public View view;

    public void updateSamples(float[] samples) {
        this.samples = samples;
        if (view != null) {
            // postInvalidate() may be called off the main thread, so updateSamples may be too.
            view.postInvalidate();
        }
    }

    public void stopRendering() {
        updateSamples(new float[0]);
    }
}

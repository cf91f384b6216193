/*
 * Converts 16-bit PCM samples to floats by scaling, with one output per input.
 */
package audio;

public final class SampleConverter {
    private SampleConverter() {
    }

    // 16-bit PCM samples as floats in [-1, 1)
    public static float[] toFloats(short[] samples) {
        float[] floats = new float[samples.length];
        for (int i = 0; i < samples.length; i++) {
            // Dividing by 32768 maps -32768 to -1.0 and 32767 to about 0.99997.
            floats[i] = samples[i] / 32768f;
        }
        return floats;
    }
}

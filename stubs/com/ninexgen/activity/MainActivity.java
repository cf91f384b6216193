package com.ninexgen.activity;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.io.File;
import java.io.IOException;

import app.audio.AudioClip;
import app.ui.base.BaseActivity;

/**
 * Stand-in for the native voice engine (a closed native library that cannot be had), the base of
 * the editor screen. It keeps the engine's calls and parameters (an effect is p0..p8 plus a state
 * name: p0 speed rate, p1 pitch, p2 bass, p3 reverb, p4 mid, p5 treble, p6 output volume, p7 echo,
 * p8 extra wet) but does only what can be done simply: the preview plays through
 * android.media.MediaPlayer with the volume, speed and pitch applied, and SaveRecord renders a
 * 16-bit WAV from the source (decoded by the app's AudioClip: WAV read directly, MP3 through
 * JLayer) with the volume and the speed (by resampling) applied. Equaliser, reverb, echo and the
 * state modes are not rendered.
 */
public abstract class MainActivity extends BaseActivity {
    private MediaPlayer engine;
    private boolean ended;
    private final float[] params = new float[9];

    /** Opens path and builds the chain; throws when the file cannot be played. */
    public void SuperpoweredVoiceChanger(int sampleRate, int bufferSize, String path, float p0, float p1,
            float p2, float p3, float p4, float p5, float p6, float p7, float p8, String state) throws IOException {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        player.setOnCompletionListener(mp -> ended = true);
        engine = player;
        ChangeState(p0, p1, p2, p3, p4, p5, p6, p7, p8, state);
    }

    public void ChangeState(float p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7,
            float p8, String state) {
        float[] p = {p0, p1, p2, p3, p4, p5, p6, p7, p8};
        boolean rateChanged = p0 != params[0] || p1 != params[1];
        System.arraycopy(p, 0, params, 0, 9);
        MediaPlayer player = engine;
        if (player == null) {
            return;
        }
        float volume = Math.min(1f, Math.max(0f, p6));
        player.setVolume(volume, volume);
        if (rateChanged && player.isPlaying()) {
            applyRate(player);
        }
    }

    private void applyRate(MediaPlayer player) {
        player.setPlaybackParams(new PlaybackParams()
                .setSpeed(params[0] > 0 ? params[0] : 1f)
                .setPitch((float) Math.pow(2, params[1] / 12.0)));
    }

    public void onPlayPause(boolean play) {
        MediaPlayer player = engine;
        if (player == null) {
            return;
        }
        if (play) {
            ended = false;
            player.start();
            applyRate(player);
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    public void onSeed(int ms) {
        if (engine != null) {
            engine.seekTo(ms);
        }
    }

    /** Reports the position in seconds to getCurDurationImpl, or -1 as flag once playback ended. */
    public void updateSeed() {
        MediaPlayer player = engine;
        if (player == null) {
            return;
        }
        if (ended) {
            ended = false;
            getCurDurationImpl(player.getDuration() / 1000, -1);
        } else {
            getCurDurationImpl(player.getCurrentPosition() / 1000, 0);
        }
    }

    public void getCurDurationImpl(int curDuration, int flag) {
    }

    public void release() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    /** Renders src with the current parameters to a 16-bit PCM WAV at outWav. */
    public void SaveRecord(String src, String outWav) throws IOException {
        AudioClip clip = AudioClip.load(src);
        if (clip == null) {
            throw new IOException("cannot decode " + src);
        }
        int channels = clip.channels;
        float speed = params[0] > 0 ? params[0] : 1f;
        float gain = params[6];
        int frames = clip.samples.length / channels;
        int outFrames = (int) (frames / speed);
        short[] out = new short[outFrames * channels];
        for (int i = 0; i < outFrames; i++) {
            double pos = i * (double) speed;
            int a = (int) pos;
            int b = Math.min(a + 1, frames - 1);
            double t = pos - a;
            for (int c = 0; c < channels; c++) {
                double v = (clip.samples[a * channels + c] * (1 - t) + clip.samples[b * channels + c] * t) * gain;
                out[i * channels + c] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
            }
        }
        AudioClip result = new AudioClip(out, clip.sampleRate, channels);
        result.saveSegment(new File(outWav), 0, result.getFrameCount());
    }
}

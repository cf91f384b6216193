/*
 * Handles the bass knob of one effect row. A user change is saved under "mp_bass" and turned into
 * a gain in slot 2 of the levels array, and the whole array is handed to the editor activity. The
 * int ref keeps the last accepted position, so repeats and programmatic updates only refresh the
 * label.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class BassSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    public final Ref.IntRef bass;
    public final EffectAdapter owner;
    public final float[] gains;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        Ref.IntRef bass = this.bass;
        EffectAdapter effectAdapter = this.owner;
        float[] levels = this.gains;
        EffectAdapter.EffectViewHolder effectViewHolder = this.holder;
        String str = "initMusicPro : formuser";
        Log.d("devtrace", str + fromUser + progress);
        // Skipping unchanged or non-user values avoids rewriting the preference and reapplying the
        // effect.
        if (fromUser && bass.element != progress) {
            bass.element = progress;
            MusicEditorActivity activity = effectAdapter.activity;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt("mp_bass", progress).apply();
            // At or above 50 the gain is position/10 − 4, so 50 gives 1.0 and 100 gives 6.0; below
            // 50 it is position/50, so 20 gives 0.4.
            float level = ((float) bass.element) / 10.0f;
            if (((double) level) >= 5.0d) {
                level -= 4.0f;
            } else {
                level = (float) (((double) level) / 5.0d);
            }
            levels[2] = level;
            effectAdapter.activity.setEffectState(levels, "normal");
        }
        TextView valueText = effectViewHolder.progressText3;
        if (valueText != null) {
            StringBuilder text = new StringBuilder();
            // Shows the stored position rather than the incoming one, offset so that 50 reads
            // "0dp" and 70 reads "20dp".
            text.append(bass.element - 50);
            text.append("dp");
            valueText.setText(text.toString());
        }
    }

    public BassSeekListener(EffectAdapter.EffectViewHolder effectViewHolder, EffectAdapter effectAdapter, Ref.IntRef bass, float[] levels) {
        this.bass = bass;
        this.owner = effectAdapter;
        this.gains = levels;
        this.holder = effectViewHolder;
    }
}

/*
 * Handles the treble knob of one effect row. A user change is saved under "mp_treble" and
 * converted to a gain in slot 5 of the levels array, and the full array is sent to the editor
 * activity with the "normal" state. The label under the knob is refreshed on every callback.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class TrebleSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    /**
     * Last accepted treble position, compared with each incoming value to detect real changes.
     */
    public final Ref.IntRef treble;
    public final EffectAdapter owner;
    public final float[] gains;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        Ref.IntRef treble = this.treble;
        EffectAdapter effectAdapter = this.owner;
        float[] levels = this.gains;
        EffectAdapter.EffectViewHolder effectViewHolder = this.holder;
        String str = "initMusicPro : formuser";
        Log.d("devtrace", str + fromUser + progress);
        // Programmatic updates and repeated values skip saving and reapplying.
        if (fromUser && treble.element != progress) {
            treble.element = progress;
            MusicEditorActivity activity = effectAdapter.activity;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt("mp_treble", progress).apply();
            // Positions from 50 up map linearly to 1.0 through 6.0, so 80 gives 4.0; below 50 they
            // scale to 0 through 0.98, so 10 gives 0.2.
            float level = ((float) treble.element) / 10.0f;
            if (((double) level) >= 5.0d) {
                level -= 4.0f;
            } else {
                level = (float) (((double) level) / 5.0d);
            }
            levels[5] = level;
            effectAdapter.activity.setEffectState(levels, "normal");
        }
        TextView valueText = effectViewHolder.progressText4;
        if (valueText != null) {
            StringBuilder text = new StringBuilder();
            // Uses progress, so the label follows the knob even when the change is not applied; 50
            // reads "0dp".
            text.append(progress - 50);
            text.append("dp");
            valueText.setText(text.toString());
        }
    }

    public TrebleSeekListener(EffectAdapter.EffectViewHolder effectViewHolder, EffectAdapter effectAdapter, Ref.IntRef treble, float[] levels) {
        this.treble = treble;
        this.owner = effectAdapter;
        this.gains = levels;
        this.holder = effectViewHolder;
    }
}

/*
 * Turns moves of the music pro reverb knob into a saved preference, an updated slot in the shared
 * level array and a call to the activity's setEffectState with "normal". The int holder remembers
 * the last applied value, so a callback that repeats it does no saving or applying. The label
 * beside the knob is rewritten on every callback from that holder.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Seekbar callback for the reverb knob. The int holder and level array are shared with the
 * adapter, so writes here reach everyone holding them.
 */
public final class MusicProReverbSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    /**
     * Last applied reverb level on the 0..100 knob scale. MusicProTabClickListener hands this same
     * holder to the preset and reset listeners, which also write it.
     */
    public final Ref.IntRef valueHolder;
    public final EffectAdapter owner;
    /**
     * Effect array sent whole to setEffectState. Only index 3 is written here; the other slots
     * keep what the tab or the other knobs last stored.
     */
    public final float[] gains;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int i, boolean fromUser) {
        Ref.IntRef intRef = this.valueHolder;
        EffectAdapter effectAdapter = this.owner;
        float[] levels = this.gains;
        EffectAdapter.EffectViewHolder effectViewHolder = this.holder;
        String str = "initMusicPro : formuser";
        // Logs every callback, including the ones that are not applied.
        Log.d("devtrace", str + fromUser + i);
        // Only a user move to a new value is saved and applied. Programmatic updates and repeats
        // only refresh the label.
        if (fromUser && intRef.element != i) {
            intRef.element = i;
            MusicEditorActivity activity = effectAdapter.activity;
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // apply() writes in the background. MusicProTabClickListener reads this key on the
            // next tab open and falls back to 40 when it is unset.
            edit.putInt("mp_reverberation", i).apply();
            // Slot 3 takes the value divided by 100, e.g. 50 becomes 0.5.
            levels[3] = ((float) intRef.element) / 100.0f;
            // The entire array goes out, so bass, treble and mid travel along with the new reverb
            // value.
            effectAdapter.activity.setEffectState(levels, "normal");
        }
        // On this tab progressText2 sits under seekbar2, the reverb knob.
        TextView textView = effectViewHolder.progressText2;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            // The label shows the stored value, not the incoming one.
            sb.append(intRef.element);
            sb.append("dp");
            textView.setText(sb.toString());
        }
    }

    public MusicProReverbSeekListener(EffectAdapter.EffectViewHolder effectViewHolder, EffectAdapter effectAdapter, Ref.IntRef intRef, float[] levels) {
        this.valueHolder = intRef;
        this.owner = effectAdapter;
        this.gains = levels;
        this.holder = effectViewHolder;
    }
}

/*
 * Listener for the third knob of the girl voice controls; it tracks treble as 10 plus the knob
 * position. A user change updates the shared treble holder, saves it under "girl_voice_tone",
 * recomputes only slot 5 of the shared array and pushes the array to the activity. Every call
 * refreshes the third label.
 */
package app.editor;

import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Seek listener that drives treble from bar 3 as treble = 10 + progress.
 */
public final class GirlVoiceToneSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    /**
     * Holds the treble value itself, not the knob position, and this is also the value that gets
     * saved. Restoring the knob from the stored value therefore needs 10 subtracted.
     */
    public final Ref.IntRef treble;
    public final EffectsPanel owner;
    public final float[] normal2;
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        Ref.IntRef treble = this.treble;
        EffectsPanel owner = this.owner;
        float[] normal2 = this.normal2;
        EffectsPanel.EffectViewHolder holder = this.holder;

        Log.d("effectseek", "initGirlVoicePro : formuser" + fromUser + progress);
        // Saving and reapplying happen only with fromUser true and a changed value; other calls
        // only refresh the label. Progress 40 gives treble 50 and normal2[5] = 1. Progress 0 gives
        // treble 10 and normal2[5] = 0.2.
        if (fromUser && treble.element != 10+progress) {
            // Progress 60 gives treble 70, which maps to 7 minus 4 = 3.0.
            treble.element = 10+progress;
            MusicEditorActivity activity = owner.activity;
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt("girl_voice_tone", treble.element).apply();
            // Only index 5 changes. The rest of the array stays as last written.
            normal2[5] = (treble.element/(float)10)<5 ? (treble.element/(float)10)/5 : (treble.element/(float)10)-4;
            owner.activity.setEffectState(normal2, "normal");
        }
        TextView progressLabel3 = holder.progressLabel3;
        if (progressLabel3 != null) {
            // The neutral position 40 reads "0dp".
            progressLabel3.setText((progress - 40) + "dp");
        }
    }

    public GirlVoiceToneSeekListener(EffectsPanel.EffectViewHolder $holder, EffectsPanel $owner, Ref.IntRef $treble, float[] $normal2) {
        this.treble = $treble;
        this.owner = $owner;
        this.normal2 = $normal2;
        this.holder = $holder;
    }
}

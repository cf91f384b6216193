/*
 * Handles moves of a circular pitch seekbar in the editor's effects panel. A change made by the
 * user is stored in the shared pitch reference and saved to default preferences under
 * "speed_pitch". It is then converted into slot 1 of the shared normal-effect array and pushed to
 * the activity. Every change, whether from the user or not, refreshes the label.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class PitchSeekbarListener implements SharkCircleSeekbarButton.OnProgressListener {
    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        Log.d("EditorDebug", "initMusicPro : formuser" + fromUser + progress);
        // Skips programmatic updates and repeats of the stored value, so preferences and the
        // effect are rewritten only when the user moves to a new position.
        if (fromUser && this.pitch.element != progress) {
            this.pitch.element = progress;
            MusicEditorActivity activity = this.owner.activity;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt("speed_pitch", progress).apply();
            // Maps progress linearly: 0 gives -12.5, 50 gives 0 and 54 gives 1.0.
            this.normalValues[1] = this.pitch.element / 4.0F - 12.5F;
            this.owner.activity.setEffectState(this.normalValues, "normal");
        }
        TextView pitchText = this.holder.progressLabel2;
        if (pitchText != null) {
            // Shows progress centred on 50, so progress 62 reads "12dp".
            pitchText.setText(progress - 50 + "dp");
        }
    }

    public PitchSeekbarListener(EffectsPanel.EffectViewHolder holder, EffectsPanel owner, Ref.IntRef pitch, float[] normalValues) {
        this.pitch = pitch;
        this.owner = owner;
        this.normalValues = normalValues;
        this.holder = holder;
    }

    public final Ref.IntRef pitch;
    public final EffectsPanel owner;
    public final float[] normalValues;
    public final EffectsPanel.EffectViewHolder holder;
}

/*
 * Handles the girl-voice seekbar by turning its progress into a mid level of 70 minus progress. It
 * stores that level under "girl_pitch_loud", updates only the mid gain in the effect array and
 * passes the array to the activity as the "normal" effect. Changes not made by the user only
 * refresh the label.
 */
package app.editor;

import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class GirlPitchSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    public final Ref.IntRef mid;
    public final EffectsPanel owner;
    public final float[] normal2;
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        Ref.IntRef mid = this.mid;
        EffectsPanel owner = this.owner;
        float[] normal2 = this.normal2;
        EffectsPanel.EffectViewHolder holder = this.holder;

        Log.d("effectseek", "initGirlVoicePro : formuser" + fromUser + progress);
        // Progress 20 gives mid 50 and a gain of 1. Progress 40 gives mid 30 and a gain of 3/5 =
        // 0.6.
        if (fromUser && mid.element != 70-progress) {
            mid.element = 70-progress;
            MusicEditorActivity activity = owner.activity;
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt("girl_pitch_loud", mid.element).apply();
            normal2[2] = (mid.element/(float)10)<5 ? (mid.element/(float)10)/5 : (mid.element/(float)10)-4;
            owner.activity.setEffectState(normal2, "normal");
        }
        TextView progressLabel2 = holder.progressLabel2;
        if (progressLabel2 != null) {
            // The label is offset by 20, so progress 20 reads "0dp".
            progressLabel2.setText((progress - 20) + "dp");
        }
    }

    public GirlPitchSeekListener(EffectsPanel.EffectViewHolder $holder, EffectsPanel $owner, Ref.IntRef $mid, float[] $normal2) {
        this.mid = $mid;
        this.owner = $owner;
        this.normal2 = $normal2;
        this.holder = $holder;
    }
}

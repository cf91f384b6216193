/*
 * Reacts to the boy-voice masculinity seekbar. When the user changes the value, it stores the new
 * value, derives pitch, mid and treble levels from it and pushes the recomputed gains to the
 * activity as the "normal" effect. Changes not made by the user, or ones that repeat the stored
 * value, skip all of that and only refresh the label.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class BoyMasculineSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    public final Ref.IntRef masculine;
    public final EffectAdapter controller;
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final float[] normal2;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        Ref.IntRef masculine = this.masculine;
        EffectAdapter controller = this.controller;
        Ref.IntRef pitch = this.pitch;
        Ref.IntRef mid = this.mid;
        Ref.IntRef treble = this.treble;
        float[] normal2 = this.normal2;
        EffectAdapter.EffectViewHolder holder = this.holder;

        Log.d("effectseek2", "initBoyVoice : formuser" + fromUser + progress);
        // The equality check avoids rewriting preferences and reapplying the effect when the value
        // has not actually moved.
        if (fromUser && masculine.element != progress) {
            masculine.element = progress;
            MusicEditorActivity activity = controller.activity;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt("boy_masculine", progress).apply();
            // For progress 10 this gives pitch 40, mid 60 and treble 30. Below, those become gains
            // of 40/4 - 12.5 = -2.5, 6 - 4 = 2 and 3/5 = 0.6.
            pitch.element = 50 - masculine.element;
            mid.element = 50 + masculine.element;
            treble.element = 50 - masculine.element * 2;
            normal2[1] = (pitch.element / (float) 4) - 12.5f;
            normal2[2] = (mid.element/(float)10)<5 ? (mid.element/(float)10)/5 : (mid.element/(float)10)-4;
            normal2[5] = (treble.element/(float)10)<5 ? (treble.element/(float)10)/5 : (treble.element/(float)10)-4;
            controller.activity.setEffectState(normal2, "normal");
        }
        TextView progressText1 = holder.progressText1;
        if (progressText1 != null) {
            // The label shows the raw progress with a "dp" suffix, whatever the source of the
            // change.
            progressText1.setText(progress + "dp");
        }
    }

    public BoyMasculineSeekListener(EffectAdapter.EffectViewHolder $holder, EffectAdapter $controller, Ref.IntRef $masculine, Ref.IntRef $pitch, Ref.IntRef $mid, Ref.IntRef $treble, float[] $normal2) {
        this.masculine = $masculine;
        this.controller = $controller;
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.holder = $holder;
    }
}

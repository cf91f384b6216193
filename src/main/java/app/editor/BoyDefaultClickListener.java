/*
 * Resets the boy-voice masculinity control to its default when clicked. It zeroes the masculinity
 * value, recomputes the pitch, mid and treble levels from it, writes the matching gains into the
 * effect array, stores the value under "boy_masculine" and animates the circular seekbar back. The
 * int holders and the array are changed in place, so anything else holding the same references
 * sees the new values. The array is then handed to the activity's setEffectState as the "normal"
 * effect.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class BoyDefaultClickListener implements View.OnClickListener {
    public final Ref.IntRef masculine;
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final float[] normal2;
    public final EffectAdapter controller;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View v) {
        Ref.IntRef masculine = this.masculine;
        Ref.IntRef pitch = this.pitch;
        Ref.IntRef mid = this.mid;
        Ref.IntRef treble = this.treble;
        float[] normal2 = this.normal2;
        EffectAdapter controller = this.controller;
        EffectAdapter.EffectViewHolder holder = this.holder;

        masculine.element = 0;
        pitch.element = 50;
        // With masculine at 0, mid and treble both come out as 50, the same levels the masculinity
        // seek listener derives at progress 0.
        mid.element = 50 + masculine.element;
        treble.element = 50 - masculine.element * 2;
        // Pitch 50 maps to 50/4 - 12.5 = 0, which is no shift.
        normal2[1] = ((pitch.element / (float)4) - 12.5f);
        // Levels below 50 scale their tenth down by 5, and levels from 50 up subtract 4 from it.
        // Both branches give 1 at 50, so 30 → 0.6, 50 → 1 and 70 → 3.
        normal2[2] = (mid.element/(float)10)<5 ? (mid.element/(float)10)/5 : (mid.element/(float)10)-4;
        normal2[5] = (treble.element/(float)10)<5 ? (treble.element/(float)10)/5 : (treble.element/(float)10)-4;
        MusicEditorActivity context = controller.activity;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("boy_masculine", masculine.element)
                .apply();
        SharkCircleSeekbarButton seekbar1 = holder.seekbar1;
        if (seekbar1 != null) {
            // Animates the seekbar's "progress" property from its current value to 0 over 400 ms.
            // The animator is stored on the adapter, replacing any earlier reference there.
            controller.animator = ObjectAnimator.ofInt(seekbar1, "progress", new int[]{seekbar1.getProgress(), masculine.element});
            ObjectAnimator seekAnimator1 = controller.animator;
            if (seekAnimator1 != null) {
                seekAnimator1.setDuration(400L);
            }
            ObjectAnimator seekAnimator2 = controller.animator;
            if (seekAnimator2 != null) {
                seekAnimator2.start();
            }
            ObjectAnimator seekAnimator3 = controller.animator;
            if (seekAnimator3 != null) {
                seekAnimator3.setAutoCancel(true);
            }
        }
        controller.activity.setEffectState(normal2, "normal");
    }

    public BoyDefaultClickListener(EffectAdapter.EffectViewHolder $holder, EffectAdapter $controller, Ref.IntRef $masculine, Ref.IntRef $pitch, Ref.IntRef $mid, Ref.IntRef $treble, float[] $normal2) {
        this.masculine = $masculine;
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.controller = $controller;
        this.holder = $holder;
    }
}

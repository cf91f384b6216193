/*
 * Handles the reset button of the girl voice tab. A tap sets the three shared boxes to 50 and
 * recomputes slots 1, 2 and 5 of the shared array. It saves the values under the same girl_ keys
 * the tab and the preset listener use, animates the three seekbars and applies the array through
 * the activity. The boxes and array are the ones the tab also gives to its seek and preset
 * listeners.
 */
package app.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Click handler that resets the three girl-voice controls to their neutral value of 50, saves
 * them, animates the seekbars back and applies the effect.
 */
public final class GirlVoiceProResetClickListener implements View.OnClickListener {
    /**
     * Boxes shared with the tab's seek and preset listeners. This class only writes them.
     */
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final float[] normal2;
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onClick(View v) {
        // The locals point to the same objects as the fields, so writes through them change the
        // caller's boxes and array.
        Ref.IntRef pitch = this.pitch;
        Ref.IntRef mid = this.mid;
        Ref.IntRef treble = this.treble;
        float[] normal2 = this.normal2;
        EffectsPanel owner = this.owner;
        EffectsPanel.EffectViewHolder holder = this.holder;

        pitch.element = 50;
        mid.element = 50;
        treble.element = 50;
        // With all three at 50, normal2[1] = 50/4 - 12.5 = 0, and normal2[2] and normal2[5] = 5 -
        // 4 = 1. The two-part mapping meets at 5 (5/5 = 1 and 5 - 4 = 1), so it has no jump.
        normal2[1] = ((pitch.element / (float)4) - 12.5f);
        normal2[2] = (mid.element/(float)10)<5f ? (mid.element/(float)10)/5f : (mid.element/(float)10)-4f;
        normal2[5] = (treble.element/(float)10)<5f ? (treble.element/(float)10)/5f : (treble.element/(float)10)-4f;
        MusicEditorActivity activity = owner.activity;
        // All three puts share one editor and are queued by a single apply.
        SharedPreferences.Editor editorPrefs = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editorPrefs.putInt("girl_girly", pitch.element);
        editorPrefs.putInt("girl_pitch_loud", mid.element);
        editorPrefs.putInt("girl_voice_tone", treble.element);
        editorPrefs.apply();
        SharkCircleSeekbarButton seekBar1 = holder.seekbar1;
        if (seekBar1 != null) {
            // Bar targets invert the seek listeners' formulas: pitch - 50 = 0, 70 - mid = 20 and
            // treble - 10 = 40. Bars 2 and 3 land where their labels read "0dp".
            ObjectAnimator anim1 = ObjectAnimator.ofInt(seekBar1, "progress", new int[] {seekBar1.getProgress(), pitch.element-50});
            SharkCircleSeekbarButton seekBar2 = holder.seekbar2;
            // Bar 1 lands at 0, where its label reads 0dp under the girly - 50 rule the tab uses.
            ObjectAnimator anim2 = ObjectAnimator.ofInt(seekBar2, "progress", new int[] {seekBar2 != null ? seekBar2.getProgress() : 0, 70-mid.element});
            SharkCircleSeekbarButton seekBar3 = holder.seekbar3;
            ObjectAnimator anim3 = ObjectAnimator.ofInt(seekBar3, "progress", new int[] {seekBar3 != null ? seekBar3.getProgress() : 0, treble.element-10});
            // Auto-cancel lets a later progress animation on the same bar replace this one rather
            // than run alongside it.
            anim1.setAutoCancel(true);
            anim2.setAutoCancel(true);
            anim3.setAutoCancel(true);
            // The set is held only in this local, so the owner's animatorSet field keeps whatever
            // it held before.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anim1, anim2, anim3);
            animatorSet.setDuration(400L);
            animatorSet.start();
        }
        // This runs even when seekbar1 is null, so the effect is applied without any animation.
        owner.activity.setEffectState(normal2, "normal");
    }

    /**
     * The arguments are stored as given. Each dollar-prefixed name matches the field of the same
     * name.
     */
    public GirlVoiceProResetClickListener(Ref.IntRef $pitch, Ref.IntRef $mid, Ref.IntRef $treble, float[] $normal2, EffectsPanel $owner, EffectsPanel.EffectViewHolder $holder) {
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.owner = $owner;
        this.holder = $holder;
    }
}

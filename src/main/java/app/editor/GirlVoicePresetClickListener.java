/*
 * Applies a fixed girl preset to the shared value boxes and effect array on a tap. The girly level
 * sets mid and treble symmetrically around 50 while pitch is fixed, and slots 1, 2 and 5 of the
 * array are recomputed. Only the level is saved, and the first seekbar is animated to it before
 * the activity applies the array. The animator is stored on the owner, where the girl tab listener
 * cancels it on its next tap.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Applies the girl preset from a girly level of 10. Mid and treble are derived from that level,
 * and only the level is persisted.
 */
public final class GirlVoicePresetClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The boxes are written first. The derived values and the array below read them, and other
        // listeners sharing the boxes see the new numbers.
        this.girly.element = 10;
        this.pitch.element = 70;
        // Mid is 50 - 2 * 10 = 30 and treble is 2 * 10 + 50 = 70. They move symmetrically around
        // 50.
        this.mid.element = 50 - this.girly.element * 2;
        int trebleValue = this.treble.element = this.girly.element * 2 + 50;
        // Pitch 70 gives 70 / 4 - 12.5 = 5.0.
        this.normalValues[1] = this.pitch.element / 4.0F - 12.5F;
        // Levels below 5 become a 0..1 gain, higher levels grow linearly
        float midLevel = this.mid.element / 10.0F;
        // Level 3.0 takes the low branch and gives 0.6. Treble level 7.0 below gives 3.0.
        this.normalValues[2] = midLevel < 5.0F ? midLevel / 5.0F : midLevel - 4.0F;
        float trebleLevel = trebleValue / 10.0F;
        this.normalValues[5] = trebleLevel < 5.0F ? trebleLevel / 5.0F : trebleLevel - 4.0F;
        MusicEditorActivity activity = this.owner.activity;
        // Only girl_feminine is stored. Pitch, mid and treble are not persisted here.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("girl_feminine", this.girly.element).apply();
        SharkCircleSeekbarButton girlySeekbar = this.holder.seekbar1;
        if (girlySeekbar != null) {
            // The bar moves from its current progress straight to the girly level 10, with no
            // offset added.
            ObjectAnimator animator = ObjectAnimator.ofInt(girlySeekbar, "progress", new int[]{girlySeekbar.getProgress(), this.girly.element});
            // The animator replaces the one the owner held before.
            this.owner.animator = animator;
            if (animator != null) {
                animator.setDuration(400L);
            }
            ObjectAnimator startedAnimator = this.owner.animator;
            if (startedAnimator != null) {
                startedAnimator.start();
            }
            ObjectAnimator cancellingAnimator = this.owner.animator;
            if (cancellingAnimator != null) {
                cancellingAnimator.setAutoCancel(true);
            }
        }
        // The effect is applied even when there is no girly seekbar.
        this.owner.activity.setEffectState(this.normalValues, "normal");
    }

    /**
     * Holder and owner come first in the parameter list, though the fields are assigned in another
     * order. Every argument is stored as given.
     */
    public GirlVoicePresetClickListener(EffectsPanel.EffectViewHolder holder, EffectsPanel owner, Ref.IntRef girly, Ref.IntRef pitch, Ref.IntRef mid, Ref.IntRef treble, float[] normalValues) {
        this.girly = girly;
        this.pitch = pitch;
        this.mid = mid;
        this.treble = treble;
        this.normalValues = normalValues;
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * girly is the level from which mid and treble are derived on each tap.
     */
    public final Ref.IntRef girly;
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final float[] normalValues;
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;
}

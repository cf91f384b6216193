/*
 * Restores the speed changer to neutral. Both shared holders go to 50, slots 0 and 1 get the
 * values that 50 gives on the speed and pitch scales, both keys are saved together, and
 * setEffectState applies the array. The AnimatorSet is kept on the panel, where it can be
 * cancelled later.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Ref;

/**
 * Speed changer "normal" button: speed and pitch back to 50 (rate 1.0, pitch 0), both stored, both
 * knobs animated to 50.
 */
public final class SpeedResetClickListener implements View.OnClickListener {
    public final Ref.IntRef speed;
    public final Ref.IntRef pitch;
    public final float[] normal;
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;

    public SpeedResetClickListener(Ref.IntRef speed, Ref.IntRef pitch, float[] normal, EffectsPanel owner, EffectsPanel.EffectViewHolder holder) {
        this.speed = speed;
        this.pitch = pitch;
        this.normal = normal;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        speed.element = 50;
        pitch.element = 50;
        // Written directly, matching the scales: 50 / 10 = 5 is not below 5, so 5 - 4 = 1.0, and
        // 50 / 4 - 12.5 = 0.
        normal[0] = 1.0f;
        normal[1] = 0.0f;
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit()
                .putInt("speed_speed", 50).putInt("speed_pitch", 50).apply();
        // The animation needs both knobs. Without them only the values, preferences and effect
        // change.
        if (holder.seekbar1 != null && holder.seekbar2 != null) {
            owner.animatorSet = new AnimatorSet();
            owner.animatorSet.playTogether(new Animator[]{
                    ObjectAnimator.ofInt(holder.seekbar1, "progress", holder.seekbar1.getProgress(), 50),
                    ObjectAnimator.ofInt(holder.seekbar2, "progress", holder.seekbar2.getProgress(), 50)});
            owner.animatorSet.setDuration(400L);
            owner.animatorSet.start();
        }
        owner.activity.setEffectState(normal, "normal");
    }
}

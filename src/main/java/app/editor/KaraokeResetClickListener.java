/*
 * Click handler for the karaoke normal button. It zeroes the shared echo holder and the echo and
 * reverb slots, then saves 0. It animates the first knob from its current position to 0 when one
 * is bound, and applies the array to the activity even without a knob.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Ref;

/**
 * Karaoke "normal" button: echo 0 (no echo, no reverb), stored under "karaoke_echo", the knob
 * animated to 0.
 */
public final class KaraokeResetClickListener implements View.OnClickListener {
    public final EffectAdapter.EffectViewHolder holder;
    public final EffectAdapter owner;
    public final Ref.IntRef echo;
    public final float[] normal;

    public KaraokeResetClickListener(EffectAdapter.EffectViewHolder holder, EffectAdapter owner, Ref.IntRef echo, float[] normal) {
        this.holder = holder;
        this.owner = owner;
        this.echo = echo;
        this.normal = normal;
    }

    @Override
    public final void onClick(View view) {
        echo.element = 0;
        normal[7] = 0F;
        normal[3] = 0F;
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putInt("karaoke_echo", 0).apply();
        if (holder.seekbar1 != null) {
            // Replaces the adapter's shared animator, so the tab listener can cancel it on the
            // next tab switch.
            owner.animator = ObjectAnimator.ofInt(holder.seekbar1, "progress", holder.seekbar1.getProgress(), 0);
            owner.animator.setDuration(400L);
            owner.animator.setAutoCancel(true);
            owner.animator.start();
        }
        owner.activity.setEffectState(normal, "normal");
    }
}

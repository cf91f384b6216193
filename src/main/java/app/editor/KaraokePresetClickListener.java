/*
 * Click handler for the karaoke preset button, which restores echo 50. It writes the shared echo
 * holder and the shared effect array in place, then saves the value under the same key the echo
 * knob and the reset button use. It animates the first knob toward 50 through the adapter's single
 * animator slot and applies the array to the activity. Because the holder is shared, the echo knob
 * sees 50 as its current value afterwards.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class KaraokePresetClickListener implements View.OnClickListener {

    /**
     * Owner of the shared animator field and of the activity that receives the effect.
     */
    public final EffectAdapter adapter;
    public final EffectAdapter.EffectViewHolder holder;
    /**
     * This is the caller's array itself, so the writes in onClick remain visible to anyone else
     * holding it.
     */
    public final float[] normalValues;
    /**
     * Echo holder shared with the echo knob and the reset button from the same tab click.
     */
    public final Ref.IntRef echoValue;

    public KaraokePresetClickListener(EffectAdapter.EffectViewHolder holder, EffectAdapter adapter, Ref.IntRef echoValue, float[] normalValues) {
        this.adapter = adapter;
        this.holder = holder;
        this.normalValues = normalValues;
        this.echoValue = echoValue;
    }

    /**
     * Resets the echo to a fixed 50, writes it into the effect values, saves it, and animates the
     * first seekbar to match.
     */
    @Override
    public final void onClick(final android.view.View v) {
        Ref.IntRef echoRef = this.echoValue;
        float[] normal2 = this.normalValues;
        EffectAdapter effectAdapter = this.adapter;
        EffectAdapter.EffectViewHolder viewHolder = this.holder;
        // A fixed value; the stored preference is overwritten, not read.
        int echo = 50;
        // Echo is set first; the saved preference and the animation target both read it back, so all
        // three stay equal.
        echoRef.element = echo;
        // 50 / 100 = 0.5 goes into index 7, and 0.5 / 3 ≈ 0.167 goes into index 3.
        float echoLevel = (float) echo / 100.0F;
        normal2[7] = echoLevel;
        normal2[3] = echoLevel / (float) 3;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(effectAdapter.activity).edit();
        // apply() writes to disk asynchronously; the in-memory preference value changes
        // immediately.
        editor.putInt("karaoke_echo", echoRef.element).apply();
        if (viewHolder.seekbar1 != null) {
            // Animates from the seekbar's current progress to 50 over 400 ms instead of jumping
            // there.
            ObjectAnimator animator = ObjectAnimator.ofInt(viewHolder.seekbar1, "progress", viewHolder.seekbar1.getProgress(), echoRef.element);
            // Stored on the adapter so all listeners share one progress animator slot; each click
            // replaces the previous reference.
            effectAdapter.animator = animator;
            if (animator != null) {
                animator.setDuration(400L);
            }

            // Each step reads the adapter field again, so it acts on whatever animator the field
            // holds at that moment.
            animator = effectAdapter.animator;
            if (animator != null) {
                animator.start();
            }

            animator = effectAdapter.animator;
            if (animator != null) {
                animator.setAutoCancel(true);
            }
        }

        // The effect is applied with the updated values under the "normal" key.
        effectAdapter.activity.setEffectState(normal2, "normal");
    }
}

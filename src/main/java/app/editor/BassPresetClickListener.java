/*
 * Sets the bass preset when its button is tapped. It writes 60 into the shared bass box, turns it
 * into a gain in eqValues and stores it under the bass key. It then glides seekbar1 to the new
 * level and sends the whole array to MusicEditorActivity. The IntRef and the array are shared
 * references, so the new values stay visible to everyone else who holds them.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Click handler for the preset button: sets the bass level to 60, stores it, animates the bass seekbar to it and
 * reapplies the gains through the activity.
 */
public final class BassPresetClickListener implements View.OnClickListener {

    public final Ref.IntRef bass;
    public final float[] eqValues;

    public final EffectsPanel owner;

    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onClick(View view) {
        Ref.IntRef bass = this.bass;
        float[] eqValues = this.eqValues;
        EffectsPanel owner = this.owner;
        EffectsPanel.EffectViewHolder holder = this.holder;



        // 60 gives 60 / 10 = 6, not below 5, so eqValues[2] becomes 6 - 4 = 2.
        bass.element = 60;
        // levels under 50 scale to a gain of 0..1, from 50 on every 10 steps add 1
        float bass1 = bass.element / 10f;
       if (!(bass1 < 5f))
        {
            eqValues[2] = bass1 - 4f;
        }
        else {
           // Below level 5 the gain is level / 5, so bass 40 would give 0.8. At level 5 both
           // branches give 1, so the curve has no jump.
           eqValues[2] = bass1 / 5f;
        }

        MusicEditorActivity mContext = owner.activity;
        // Persisted under "bass", so a later read of that key starts from 60.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("bass", bass.element).apply();

        SharkCircleSeekbarButton seekbar = holder.seekbar1;
        if (seekbar != null) {

            seekbar = holder.seekbar1;
            // Animating from the knob's current progress makes it glide rather than jump.
            ObjectAnimator anim = ObjectAnimator.ofInt(seekbar, "progress", new int[]{seekbar.getProgress(), bass.element});


            // Replaces whatever animator owner held before.
            owner.animator = anim;
            if (anim != null) {
                anim.setDuration(400L);
            }

            anim = owner.animator;
            if (anim != null) {
                // Auto-cancel makes start() cancel any running ObjectAnimator on the same seekbar
                // and property.
                anim.setAutoCancel(true);
            }

            anim = owner.animator;
            if (anim != null) {
                anim.start();
            }
        }

        // Only eqValues[2] changes here; the other entries are sent as they already were.
        owner.activity.setEffectState(eqValues, "normal");
    }

    public BassPresetClickListener(EffectsPanel.EffectViewHolder holder, EffectsPanel owner, Ref.IntRef bass, float[] eqValues) {
        this.bass = bass;
        this.eqValues = eqValues;
        this.owner = owner;
        this.holder = holder;
    }

}

/*
 * Snaps the speed changer to a fixed preset. Both shared holders become 55, slot 0 gets the rate
 * and slot 1 the pitch shift, both keys are saved in one edit, the two knobs glide to 55, and
 * setEffectState receives the array. Because the holders now hold 55, a following knob move is
 * compared against 55. The effect is applied immediately and does not wait for the animation to
 * end.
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
 * Preset button handler: sets speed and pitch to 55, stores both, animates both seekbars together
 * and reapplies the gains.
 */
public final class SpeedPresetClickListener implements View.OnClickListener {

    /**
     * Speed level on the 0..100 knob scale. It is written here and read back to compute slot 0.
     */
    public final Ref.IntRef speed;
    public final Ref.IntRef pitch;
    /**
     * Slot 0 holds the playback rate and slot 1 the pitch shift; no other slot is written.
     */
    public final float[] eqValues;
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onClick(View view) {

        Ref.IntRef speed = this.speed;
        Ref.IntRef pitch = this.pitch;
        float[] eqValues = this.eqValues;

        EffectsPanel owner = this.owner;
        EffectsPanel.EffectViewHolder holder = this.holder;



        speed.element = 55;

        pitch.element = 55;
        // With 55 the level is 5.5, which is not below 5, so slot 0 gets 5.5 - 4 = 1.5.
        float level = speed.element / 10f;
        // Speed below 50 maps to 0.375 + level / 80, so 0 gives 0.375 and 49 gives about 0.99;
        // from 50 on, every 10 steps add 1, so 55 gives 1.5.
        if (level < 5f)

            eqValues[0] = level / 8f + 0.375f;
        else eqValues[0] = level - 4f;
        // 55 gives 13.75 - 12.5 = 1.25, and 50 gives 0.
        level = pitch.element / 4f;
        // Pitch is linear: 0 gives -12.5, 50 gives 0 and 100 gives 12.5.
        eqValues[1] = level - 12.5f;

        MusicEditorActivity mContext = owner.activity;
        // Both keys go through one editor and a single apply().
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putInt("speed_speed", speed.element);

        editor.putInt("speed_pitch", pitch.element);

        editor.apply();

        SharkCircleSeekbarButton speedBar = holder.seekbar1;
        // Neither seekbar is animated unless the speed seekbar exists.
        if (speedBar != null) {

            speedBar = holder.seekbar1;
            // Each animator runs from the knob's current progress to the target value through the
            // "progress" property.
            ObjectAnimator speedAnim = ObjectAnimator.ofInt(speedBar,
                    "progress",
                    new int[]{speedBar.getProgress(), speed.element});


            SharkCircleSeekbarButton pitchBar = holder.seekbar2;
            // When seekbar2 is absent, the pitch animation starts from 0.
            ObjectAnimator pitchAnim = ObjectAnimator.ofInt(pitchBar,
                    "progress",
                    new int[]{pitchBar != null ? pitchBar.getProgress() : 0, pitch.element});


            // Auto-cancel stops earlier progress animators on the same knob, such as a reset that
            // is still running.
            speedAnim.setAutoCancel(true);
            pitchAnim.setAutoCancel(true);
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(speedAnim, pitchAnim);
            // A duration set on the AnimatorSet applies to both child animations.
            anim.setDuration(400);
            anim.start();

        }


        // The effect uses the preset values at once, while the knobs are still moving.
        owner.activity.setEffectState(eqValues, "normal");

    }

    /**
     * Stores the holders, array, panel and row views handed in by the panel.
     */
    public SpeedPresetClickListener(Ref.IntRef speed, Ref.IntRef pitch, float[] eqValues, EffectsPanel owner, EffectsPanel.EffectViewHolder holder) {
        this.speed = speed;
        this.pitch = pitch;
        this.eqValues = eqValues;
        this.owner = owner;
        this.holder = holder;
    }

}

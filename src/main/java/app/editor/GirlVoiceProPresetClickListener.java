/*
 * Handles the preset button of the girl voice tab. It puts fixed values into the three shared
 * boxes and recomputes slots 1, 2 and 5 of the shared effect array. It saves the three values
 * under the girl_ keys the tab reads on its next tap, animates the three seekbars and has the
 * activity apply the array. The boxes and array come from the tab listener, so the seek listeners
 * built there hold the same objects.
 */
package app.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Girl preset: sets fixed pitch, mid and treble values and animates the three seekbars to match.
 */
public final class GirlVoiceProPresetClickListener
    implements android.view.View.OnClickListener {

    /**
     * The tab fills this box from girl_girly and binds it to the first seekbar.
     */
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    /**
     * Shared effect array. Only slots 1, 2 and 5 change here.
     */
    public final float normal2[];
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onClick(View view)
    {
        // These equal the tab's defaults for unsaved keys (70, 20, 70), so a tap restores the
        // state shown on first use.
        pitch.element = 70;
        mid.element = 20;
        treble.element = 70;
        // Pitch 70 gives 5, and mid 20 maps to 0.4.
        normal2[1] = pitch.element / 4F - 12.5F;
        float midLevel = mid.element / 10F;
        if(midLevel < 5F)
            midLevel /= 5F;
        else
            midLevel -= 4f;
        normal2[2] = midLevel;
        // This is treble.element / 10 for treble 70, and it maps to 3.
        float trebleLevel = 7F;
        if(trebleLevel < 5F)
            trebleLevel /= 5F;
        else
            trebleLevel -= 4f;
        normal2[5] = trebleLevel;
        // The "girl_girly" key holds the pitch value.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putInt("girl_girly", pitch.element).putInt("girl_pitch_loud", mid.element).putInt("girl_voice_tone", treble.element).apply();
        SharkCircleSeekbarButton firstSeekbar = holder.seekbar1;
        if(firstSeekbar != null)
        {
            // Seekbar targets invert each listener's offset: pitch 70 gives 20, mid 20 gives 50
            // (70 - mid), treble 70 gives 60.
            ObjectAnimator firstAnimator = ObjectAnimator.ofInt(firstSeekbar, "progress", new int[] {
                firstSeekbar.getProgress(), pitch.element - 50
            });
            SharkCircleSeekbarButton secondSeekbar = holder.seekbar2;
            ObjectAnimator secondAnimator = ObjectAnimator.ofInt(secondSeekbar, "progress", new int[] {
                secondSeekbar != null ? secondSeekbar.getProgress() : 0, 70 - mid.element
            });
            SharkCircleSeekbarButton thirdSeekbar = holder.seekbar3;
            ObjectAnimator thirdAnimator = ObjectAnimator.ofInt(thirdSeekbar, "progress", new int[] {
                thirdSeekbar != null ? thirdSeekbar.getProgress() : 0, treble.element - 10
            });
            // Auto-cancel stops any earlier animator on the same seekbar's progress, so repeated
            // taps don't fight.
            firstAnimator.setAutoCancel(true);
            secondAnimator.setAutoCancel(true);
            thirdAnimator.setAutoCancel(true);
            // All three seekbars move together over 400 ms. The set is skipped entirely when the
            // first seekbar is absent.
            owner.animatorSet = new AnimatorSet();
            owner.animatorSet.playTogether(firstAnimator, secondAnimator, thirdAnimator);
            if(owner.animatorSet != null)
                owner.animatorSet.setDuration(400L);
            if(owner.animatorSet != null)
                owner.animatorSet.start();
        }
        // Effect is applied whether or not the animation ran.
        owner.activity.setEffectState(normal2, "normal");
    }

    /**
     * Nothing runs until a tap. The references are kept as given.
     */
    public GirlVoiceProPresetClickListener(Ref.IntRef pitch, Ref.IntRef mid, Ref.IntRef treble, float normal2[], EffectsPanel owner, EffectsPanel.EffectViewHolder holder)
    {
        super();
        this.pitch = pitch;
        this.mid = mid;
        this.treble = treble;
        this.normal2 = normal2;
        this.owner = owner;
        this.holder = holder;
    }
}

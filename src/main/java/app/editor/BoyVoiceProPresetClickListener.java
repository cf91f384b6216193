/*
 * Applies the pro boy preset in one tap. Fixed pitch, mid and treble values go into shared IntRef
 * boxes and into entries 1, 2 and 5 of normalValues, and the same three numbers are saved to
 * preferences. Three seekbars then glide to their positions together, and the array is passed to
 * MusicEditorActivity. The boxes and the array are shared with the code that built the listener,
 * so the new values persist there after the click.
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
 * Applies a fixed preset of pitch 40, mid 60 and treble 35. It stores the preset, animates the
 * seekbars to it and applies the effect.
 */
public final class BoyVoiceProPresetClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.pitch.element = 40;
        this.mid.element = 60;
        this.treble.element = 35;
        // Pitch 50 maps to 0. Here 40 / 4 - 12.5 = -2.5.
        this.normalValues[1] = this.pitch.element / 4.0F - 12.5F;
        // Levels below 5 become a 0..1 gain, higher levels grow linearly
        float midLevel = this.mid.element / 10.0F;
        // Example: mid 60 gives level 6.0, which maps to 2.0.
        this.normalValues[2] = midLevel < 5.0F ? midLevel / 5.0F : midLevel - 4.0F;
        // This uses the literal 35 instead of treble.element, so it must match the value set above.
        // Level 3.5 maps to 0.7.
        float trebleLevel = 35 / 10.0F;
        this.normalValues[5] = trebleLevel < 5.0F ? trebleLevel / 5.0F : trebleLevel - 4.0F;
        MusicEditorActivity activity = this.owner.activity;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // These literals must stay in step with the values assigned at the top.
        editor.putInt("boy_manly", 40);
        editor.putInt("boy_pitch_loud", 60);
        editor.putInt("boy_voice_tone", 35);
        // apply writes to disk in the background, but the in-memory preferences hold the new
        // values at once.
        editor.apply();
        SharkCircleSeekbarButton pitchSeekbar = this.holder.seekbar1;
        if (pitchSeekbar != null) {
            // Seekbar targets are 50 - pitch, mid - 20 and treble - 10. Here that gives 10, 40 and
            // 25.
            ObjectAnimator pitchAnimator = ObjectAnimator.ofInt(pitchSeekbar, "progress", new int[]{pitchSeekbar.getProgress(), 50 - this.pitch.element});
            SharkCircleSeekbarButton midSeekbar = this.holder.seekbar2;
            ObjectAnimator midAnimator = ObjectAnimator.ofInt(midSeekbar, "progress",
                    new int[]{midSeekbar != null ? midSeekbar.getProgress() : 0, this.mid.element - 20});
            SharkCircleSeekbarButton trebleSeekbar = this.holder.seekbar3;
            ObjectAnimator trebleAnimator = ObjectAnimator.ofInt(trebleSeekbar, "progress",
                    new int[]{trebleSeekbar != null ? trebleSeekbar.getProgress() : 0, this.treble.element - 10});
            // When each animator starts, it cancels any earlier one running on the same seekbar
            // and property.
            pitchAnimator.setAutoCancel(true);
            midAnimator.setAutoCancel(true);
            trebleAnimator.setAutoCancel(true);
            (this.owner.animatorSet = new AnimatorSet()).playTogether(pitchAnimator, midAnimator, trebleAnimator);
            AnimatorSet animatorSet = this.owner.animatorSet;
            if (animatorSet != null) {
                // setDuration on the set overrides each child's duration, so all three animations
                // take 400 ms.
                animatorSet.setDuration(400L);
            }
            AnimatorSet startedSet = this.owner.animatorSet;
            if (startedSet != null) {
                startedSet.start();
            }
        }
        // The effect is applied even when there is no pitch seekbar to animate.
        this.owner.activity.setEffectState(this.normalValues, "normal");
    }

    /**
     * The parameter order is the three boxes and the array first, then the adapter and the holder.
     */
    public BoyVoiceProPresetClickListener(Ref.IntRef pitch, Ref.IntRef mid, Ref.IntRef treble, float[] normalValues, EffectAdapter owner, EffectAdapter.EffectViewHolder holder) {
        this.pitch = pitch;
        this.mid = mid;
        this.treble = treble;
        this.normalValues = normalValues;
        this.owner = owner;
        this.holder = holder;
    }

    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final float[] normalValues;
    public final EffectAdapter owner;
    public final EffectAdapter.EffectViewHolder holder;
}

/*
 * Switches the shared effect panel to the boy voice. On a tap it cancels any knob animation the
 * adapter holds, shows the first slider block and the second advanced section, and reads three
 * saved levels from the default shared preferences. It converts those levels into slots 1, 2 and 5
 * of the shared effect array, then sets each slider's range, position and label. It then creates
 * new preset, reset and seek listeners that all receive the same three value boxes and the same
 * array. Last, it asks the activity to select the effect with that array.
 */
package app.editor;

import android.view.View;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Click handler that reloads the boy voice settings from shared preferences, rebuilds the three
 * sliders with their labels and listeners, then applies the result.
 */
public final class BoyVoiceProTabClickListener implements View.OnClickListener {
    /**
     * Supplies the activity plus the animator and animatorSet fields, which other listeners fill
     * in and this one cancels.
     */
    public final EffectAdapter owner;
    /**
     * The effect array shared with every listener built in onClick. Only slots 1, 2 and 5 are
     * written here.
     */
    public final float[] normalValues;
    /**
     * Gives access to the sliders, labels, buttons and sections. Any of them may be null, so each
     * is checked before use.
     */
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View view) {
        EffectAdapter owner = this.owner;
        float[] normalValues = this.normalValues;
        EffectAdapter.EffectViewHolder holder = this.holder;

        // Any running knob animation is stopped before its views are reshown. Both fields are then
        // cleared so the adapter keeps no stopped animator.
        android.animation.Animator runningAnimator = owner.animator;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        android.animation.AnimatorSet runningAnimatorSet = owner.animatorSet;
        if (runningAnimatorSet != null) {
            runningAnimatorSet.cancel();
        }
        owner.animator = null;
        owner.animatorSet = null;

        // The first slider block and advancePart2 are shown,
        // and advancePart3 is hidden.
        View seekbar1View = holder.seekbar1;
        if (seekbar1View != null) {
            seekbar1View.setVisibility(View.VISIBLE);
        }
        View progressText1View = holder.progressText1;
        if (progressText1View != null) {
            progressText1View.setVisibility(View.VISIBLE);
        }
        View seekLabel1View = holder.seekLabel1;
        if (seekLabel1View != null) {
            seekLabel1View.setVisibility(View.VISIBLE);
        }
        View advancePart3View = holder.advancePart3;
        if (advancePart3View != null) {
            advancePart3View.setVisibility(View.GONE);
        }
        View advancePart2View = holder.advancePart2;
        if (advancePart2View != null) {
            advancePart2View.setVisibility(View.VISIBLE);
        }

        // The values sit in Ref.IntRef boxes because the same boxes are handed to every listener built
        // below, so they all share one value.
        Ref.IntRef manly = new Ref.IntRef();
        MusicEditorActivity activity = owner.activity;
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each read falls back to a default when the key is missing: 40, 60 and 35. The reset
        // listener writes 50 under all three keys.
        manly.element = preferences.getInt("boy_manly", 40);

        Ref.IntRef pitchLoud = new Ref.IntRef();
        MusicEditorActivity activity1 = owner.activity;
        android.content.SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(activity1);
        pitchLoud.element = preferences1.getInt("boy_pitch_loud", 60);

        Ref.IntRef voiceTone = new Ref.IntRef();
        MusicEditorActivity activity2 = owner.activity;
        android.content.SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(activity2);
        // voiceToneValue holds the same number as voiceTone.element and feeds the conversion
        // below.
        int voiceToneValue = voiceTone.element = preferences2.getInt("boy_voice_tone", 35);

        // Convert the stored slider values into effect parameters
        normalValues[1] = manly.element / 4.0F - 12.5F;
        float pitch = pitchLoud.element / 10.0F;
        // Two linear pieces that meet at 1.0 when the stored value is 50. Below it, 0..50 maps to
        // 0..1; above it, every 10 steps add 1. The default 60 gives 6.0 - 4 = 2.0. The manly line
        // above turns the default 40 into 40 / 4 - 12.5 = -2.5.
        normalValues[2] = pitch < 5.0F ? pitch / 5.0F : pitch - 4.0F;
        float voiceToneScaled = voiceToneValue / 10.0F;
        // Same split as pitch. The default 35 gives 3.5 / 5 = 0.7.
        normalValues[5] = voiceToneScaled < 5.0F ? voiceToneScaled / 5.0F : voiceToneScaled - 4.0F;

        SharkCircleSeekbarButton seekbar1Button = holder.seekbar1;
        if (seekbar1Button != null) {
            // The bar spans 0 to 30. A stored manly of 50 gives progress 0 and label 0dp, and 20
            // gives progress 30, the top of the bar.
            seekbar1Button.setMax(30);
        }
        SharkCircleSeekbarButton seekbar1Progress = holder.seekbar1;
        if (seekbar1Progress != null) {
            // The mapping is inverted. The default 40 gives progress 10 of 30, so only stored
            // values from 20 to 50 land inside the bar.
            seekbar1Progress.setProgress(50 - manly.element);
        }
        android.widget.TextView progressText1Label = holder.progressText1;
        if (progressText1Label != null) {
            progressText1Label.setText((50 - manly.element) + "dp");
        }

        SharkCircleSeekbarButton seekbar2Button = holder.seekbar2;
        if (seekbar2Button != null) {
            // With progress equal to the level minus 20, the range 0 to 45 covers stored levels 20
            // to 65.
            seekbar2Button.setMax(45);
        }
        SharkCircleSeekbarButton seekbar2Progress = holder.seekbar2;
        if (seekbar2Progress != null) {
            // Bar and label use different offsets. The default 60 shows progress 40 of 45 but the
            // text "10dp".
            seekbar2Progress.setProgress(pitchLoud.element - 20);
        }
        android.widget.TextView progressText2Label = holder.progressText2;
        if (progressText2Label != null) {
            progressText2Label.setText((pitchLoud.element - 50) + "dp");
        }

        SharkCircleSeekbarButton seekbar3Button = holder.seekbar3;
        if (seekbar3Button != null) {
            // With progress equal to the level minus 10, the range 0 to 80 covers stored levels 10
            // to 90.
            seekbar3Button.setMax(80);
        }
        SharkCircleSeekbarButton seekbar3Progress = holder.seekbar3;
        if (seekbar3Progress != null) {
            // The default 35 gives progress 25 of 80 and the text "-5dp".
            seekbar3Progress.setProgress(voiceTone.element - 10);
        }
        android.widget.TextView progressText3Label = holder.progressText3;
        if (progressText3Label != null) {
            progressText3Label.setText((voiceTone.element - 40) + "dp");
        }

        View defaultButtonView = holder.defaultButton;
        if (defaultButtonView != null) {
            BoyVoiceProPresetClickListener boyPresetListener;
            // Both buttons get the same three boxes and array as the seek listeners below, so
            // every listener bound here reads and writes one set of values.
            defaultButtonView.setOnClickListener(boyPresetListener = new BoyVoiceProPresetClickListener(manly, pitchLoud, voiceTone, normalValues, owner, holder));
        }
        View normalButtonView = holder.normalButton;
        if (normalButtonView != null) {
            normalButtonView.setOnClickListener(new BoyVoiceProResetClickListener(manly, pitchLoud, voiceTone, normalValues, owner, holder));
        }

        // Each knob gets a new listener that carries the new boxes. BoyVoiceToneSeekListener on
        // the third knob stores progress + 10, which undoes the voiceTone - 10 used above.
        SharkCircleSeekbarButton manlyKnob = holder.seekbar1;
        if (manlyKnob != null) {
            manlyKnob.setOnProgressChangedListener(new BoyVoiceSeekListener(manly, owner, normalValues, holder, 0));
        }
        SharkCircleSeekbarButton pitchLoudKnob = holder.seekbar2;
        if (pitchLoudKnob != null) {
            pitchLoudKnob.setOnProgressChangedListener(new BoyPitchSeekListener(pitchLoud, owner, normalValues, holder));
        }
        SharkCircleSeekbarButton voiceToneKnob = holder.seekbar3;
        if (voiceToneKnob != null) {
            voiceToneKnob.setOnProgressChangedListener(new BoyVoiceToneSeekListener(holder, owner, voiceTone, normalValues));
        }

        android.widget.TextView seekLabel1Text = holder.seekLabel1;
        if (seekLabel1Text != null) {
            seekLabel1Text.setText(R.string.manly);
        }
        android.widget.TextView seekLabel2Text = holder.seekLabel2;
        if (seekLabel2Text != null) {
            seekLabel2Text.setText(R.string.pitch_loud);
        }
        android.widget.TextView seekLabel3Text = holder.seekLabel3;
        if (seekLabel3Text != null) {
            seekLabel3Text.setText(R.string.voice_tone);
        }

        // This runs last, once normalValues holds the values derived from the stored preferences.
        MusicEditorActivity.selectEffect(owner.activity, normalValues, 5, R.string.boy_voice_pro);
    }

    /**
     * The constructor only stores the references. Nothing is read until a tap.
     */
    public BoyVoiceProTabClickListener(EffectAdapter owner, float[] normalValues, EffectAdapter.EffectViewHolder holder) {
        this.owner = owner;
        this.normalValues = normalValues;
        this.holder = holder;
    }
}

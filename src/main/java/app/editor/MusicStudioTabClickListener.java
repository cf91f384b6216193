/*
 * Rebuilds the studio panel on each click. It cancels animations, reads three levels from default
 * preferences, scales them into the effect array, pushes them to three knobs and their labels,
 * then binds new button and knob listeners. Each click creates fresh Ref.IntRef holders and hands
 * them to every listener bound here, so knob moves, the preset and the reset all read and write
 * the same values. selectEffect runs last, with index 2 and the music_studio string, after slots,
 * knobs, labels and visibility are in place.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Opens the reverb, echo and mid panel. It loads the saved values, writes normal[3], [7] and [4],
 * and wires the knobs and buttons to shared holders.
 */
public final class MusicStudioTabClickListener implements View.OnClickListener {
   public final EffectAdapter adapter;
   /**
    * Effect array shared with this tab's listeners. This panel writes slots 3, 7 and 4 and leaves
    * the others untouched.
    */
   public final float[] normal;
   public final EffectAdapter.EffectViewHolder holder;

   @Override
   public final void onClick(View view) {
      EffectAdapter effectAdapter = this.adapter;
      float[] normal = this.normal;
      EffectAdapter.EffectViewHolder effectHolder = this.holder;
      // Running animations are cancelled and their references dropped before the panel is rebuilt.
      Animator animator = effectAdapter.animator;
      if(animator != null) {
         animator.cancel();
      }

      AnimatorSet animatorSet = effectAdapter.animatorSet;
      if(animatorSet != null) {
         animatorSet.cancel();
      }

      // Both references are dropped after cancelling. StudioPresetClickListener later stores its
      // new AnimatorSet in the same field.
      effectAdapter.animator = null;
      effectAdapter.animatorSet = null;
      Ref.IntRef reverberation = new Ref.IntRef();
      MusicEditorActivity reverbContext = effectAdapter.activity;
      SharedPreferences reverbPreferences = PreferenceManager.getDefaultSharedPreferences(reverbContext);
      // Defaults when nothing is saved: reverb 45, echo 20, mid 40.
      reverberation.element = reverbPreferences.getInt("ms_reverberation", 45);
      Ref.IntRef echo = new Ref.IntRef();
      MusicEditorActivity echoContext = effectAdapter.activity;
      SharedPreferences echoPreferences = PreferenceManager.getDefaultSharedPreferences(echoContext);
      echo.element = echoPreferences.getInt("ms_echo", 20);
      Ref.IntRef mid = new Ref.IntRef();
      MusicEditorActivity midContext = effectAdapter.activity;
      SharedPreferences midPreferences = PreferenceManager.getDefaultSharedPreferences(midContext);
      // midValue equals mid.element and is used only for the scaling below.
      int midValue = mid.element = midPreferences.getInt("ms_mid", 40);
      // With the defaults: reverb 45 gives 0.45, echo 20 gives 0.4, and mid 40 gives 0.8.
      normal[3] = reverberation.element / 100.0F;
      float echoScaled = echo.element / 10.0F;
      // Echo and mid use the same piecewise scale: 0..49 maps to 0..0.98 and 50..100 maps to 1..6.
      normal[7] = echoScaled < 5.0F ? echoScaled / 5.0F : echoScaled - 4.0F;
      float midScaled = midValue / 10.0F;
      normal[4] = midScaled < 5.0F ? midScaled / 5.0F : midScaled - 4.0F;
      // The max is set before each progress, so values 0..100 fit the scaling above.
      SharkCircleSeekbarButton firstKnob = effectHolder.seekbar1;
      if(firstKnob != null) {
         firstKnob.setMax(100);
      }

      SharkCircleSeekbarButton firstKnobProgress = effectHolder.seekbar1;
      if(firstKnobProgress != null) {
         // On this tab seekbar1 is the reverb knob.
         firstKnobProgress.setProgress(reverberation.element);
      }

      TextView firstValueText = effectHolder.progressText1;
      if(firstValueText != null) {
         // Raw level, so the default reads "45dp".
         firstValueText.setText(reverberation.element + "dp");
      }

      SharkCircleSeekbarButton secondKnob = effectHolder.seekbar2;
      if(secondKnob != null) {
         secondKnob.setMax(100);
      }

      SharkCircleSeekbarButton secondKnobProgress = effectHolder.seekbar2;
      if(secondKnobProgress != null) {
         secondKnobProgress.setProgress(echo.element);
      }

      TextView secondValueText = effectHolder.progressText2;
      if(secondValueText != null) {
         // Raw level, so the default reads "20dp".
         secondValueText.setText(echo.element + "dp");
      }

      SharkCircleSeekbarButton thirdKnob = effectHolder.seekbar3;
      if(thirdKnob != null) {
         thirdKnob.setMax(100);
      }

      SharkCircleSeekbarButton thirdKnobProgress = effectHolder.seekbar3;
      if(thirdKnobProgress != null) {
         thirdKnobProgress.setProgress(mid.element);
      }

      TextView thirdValueText = effectHolder.progressText3;
      if(thirdValueText != null) {
         // Only mid is centered on 50, so 40 shows "-10dp". Reverb and echo show the raw value.
         thirdValueText.setText(mid.element - 50 + "dp");
      }

      View presetButton = effectHolder.defaultButton;
      if(presetButton != null) {
         // The buttons share the same holders and array as the knob listeners, so a preset or
         // reset is seen by later knob moves.
         presetButton.setOnClickListener(new StudioPresetClickListener(reverberation, echo, mid, normal, effectAdapter, effectHolder));
      }

      View resetButton = effectHolder.normalButton;
      if(resetButton != null) {
         resetButton.setOnClickListener(new StudioResetClickListener(reverberation, echo, mid, normal, effectAdapter, effectHolder));
      }

      // The listeners are attached after the initial progress is set. They also ignore calls whose
      // fromUser is false.
      SharkCircleSeekbarButton reverbKnob = effectHolder.seekbar1;
      if(reverbKnob != null) {
         reverbKnob.setOnProgressChangedListener(new StudioReverbSeekListener(effectHolder, effectAdapter, reverberation, normal));
      }

      SharkCircleSeekbarButton echoKnob = effectHolder.seekbar2;
      if(echoKnob != null) {
         echoKnob.setOnProgressChangedListener(new StudioEchoSeekListener(effectHolder, effectAdapter, echo, normal));
      }

      SharkCircleSeekbarButton midKnob = effectHolder.seekbar3;
      if(midKnob != null) {
         // Mid is handled by MidPitchSeekListener here, with the same holder and array as the
         // buttons; the pro tab uses MidSeekListener for its mid knob.
         midKnob.setOnProgressChangedListener(new MidPitchSeekListener(mid, effectAdapter, normal, effectHolder, 0));
      }

      TextView firstLabel = effectHolder.seekLabel1;
      if(firstLabel != null) {
         firstLabel.setText(R.string.reverberation);
      }

      TextView secondLabel = effectHolder.seekLabel2;
      if(secondLabel != null) {
         secondLabel.setText(R.string.echo);
      }

      TextView thirdLabel = effectHolder.seekLabel3;
      if(thirdLabel != null) {
         thirdLabel.setText(R.string.mid);
      }

      // advanceLayout is shown on every click.
      View advanceLayout = effectHolder.advanceLayout;
      if(advanceLayout != null) {
         advanceLayout.setVisibility(View.VISIBLE);
      }

      // The pro tab passes index 3 and music_pro to the same call.
      MusicEditorActivity.selectEffect(effectAdapter.activity, normal, 2, R.string.music_studio);
   }

   /**
    * Only stores the adapter, array and row views for use on click.
    */
   public MusicStudioTabClickListener(EffectAdapter adapter, float[] normal, EffectAdapter.EffectViewHolder holder) {
      this.adapter = adapter;
      this.normal = normal;
      this.holder = holder;
   }
}

/*
 * Handles the tap that selects the girl voice effect. It cancels and clears the panel's stored
 * animations, shows the first slider block and the second advanced section, and reads three levels
 * from the default shared preferences. It converts them into slots 1, 2 and 5 of the array held by
 * normalRef and sets each slider's range, position and label. It then installs preset, reset and
 * seek listeners that all share the new value boxes and that array, sets the titles, and has the
 * activity select the effect with the array.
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
 * Switches the shared effect panel to the girl voice. It restores three saved slider values, maps
 * them into the effect array, rebinds the sliders and buttons, then applies the effect.
 */
public final class GirlVoiceProTabClickListener implements View.OnClickListener {
   public final EffectsPanel adapter;
   /**
    * A reference box whose element is the float array of effect values. It is cast to float[] each
    * time it is used.
    */
   public final Ref.ObjectRef normalRef;
   /**
    * Holds the sliders, labels, buttons and sections. Each is null-checked before use.
    */
   public final EffectsPanel.EffectViewHolder holder;

   public GirlVoiceProTabClickListener(EffectsPanel adapter, Ref.ObjectRef normalRef, EffectsPanel.EffectViewHolder holder) {
      this.adapter = adapter;
      this.normalRef = normalRef;
      this.holder = holder;
   }

   /**
    * The steps run in order: cancel animations, read and convert values, lay out sliders, bind
    * listeners, then select. selectEffect comes last so it sees the filled array.
    */
   @Override
   public final void onClick(View clickedView) {
      EffectsPanel adapter = this.adapter;
      Ref.ObjectRef normalRef = this.normalRef;
      EffectsPanel.EffectViewHolder holder = this.holder;
      // Stop any slider animation left over from an earlier preset and drop the references, so it
      // can't move the sliders after they are rebound below.
      Animator animator = adapter.animator;
      if(animator != null) {
         animator.cancel();
      }

      AnimatorSet animatorSet = adapter.animatorSet;
      if(animatorSet != null) {
         animatorSet.cancel();
      }

      adapter.animator = null;
      adapter.animatorSet = null;
      // Values are written straight into the array held by normalRef. The listeners below get this
      // same array, and selectEffect reads it back at the end.
      float[] normal = (float[])normalRef.element;
      View view = holder.seekbar1;
      if(view != null) {
         view.setVisibility(View.VISIBLE);
      }

      // progressLabel1 is shown together with the slider because it carries the slider's dp
      // readout.
      view = holder.progressLabel1;
      if(view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = holder.seekLabel1;
      if(view != null) {
         view.setVisibility(View.VISIBLE);
      }

      // Each saved value lives in its own holder object because the preset and seek listeners
      // below keep these same objects and change them later.
      Ref.IntRef girly = new Ref.IntRef();
      MusicEditorActivity activity = adapter.activity;
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
      // The defaults 70, 20 and 70 match what the preset button writes, so a panel with nothing
      // saved starts as if the preset had been tapped.
      girly.element = preferences.getInt("girl_girly", 70);
      Ref.IntRef pitchLoud = new Ref.IntRef();
      activity = adapter.activity;
      preferences = PreferenceManager.getDefaultSharedPreferences(activity);
      pitchLoud.element = preferences.getInt("girl_pitch_loud", 20);
      Ref.IntRef voiceTone = new Ref.IntRef();
      MusicEditorActivity toneActivity = adapter.activity;
      preferences = PreferenceManager.getDefaultSharedPreferences(toneActivity);
      int voiceToneValue = preferences.getInt("girl_voice_tone", 70);
      voiceTone.element = voiceToneValue;
      // The default 70 gives 70 / 4 - 12.5 = 5.0.
      normal[1] = (float)girly.element / 4.0F - 12.5F;
      // Slider scale 0..10: below 5 maps to 0..1, from 5 upwards shifts down by 4
      float value = (float)pitchLoud.element / 10.0F;
      if(value < 5.0F) {
         value = value / 5.0F;
      } else {
         value -= 4.0F;
      }

      // The default 20 gives 2.0 / 5 = 0.4. At 50 both branches give 1.0, so the curve has no
      // jump.
      normal[2] = value;
      value = (float)voiceToneValue / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      // The default 70 gives 7.0 - 4 = 3.0.
      normal[5] = value;
      SharkCircleSeekbarButton seekbar = holder.seekbar1;
      // Each slider is zeroed, given its max, then set. The default 70 shows as 20 of 30, and the
      // label reads 20dp.
      if(seekbar != null) {
         seekbar.setProgress(0);
      }

      seekbar = holder.seekbar1;
      if(seekbar != null) {
         seekbar.setMax(30);
      }

      seekbar = holder.seekbar1;
      if(seekbar != null) {
         // A girly level of 50 gives progress 0, and 80 gives 30, the top of the bar. The label
         // uses the same difference.
         seekbar.setProgress(girly.element - 50);
      }

      TextView label = holder.progressLabel1;
      if(label != null) {
         label.setText(girly.element - 50 + "dp");
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         seekbar.setProgress(0);
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         // With progress 70 - level, the range 0 to 60 covers stored levels 10 to 70. Higher
         // levels move the bar toward 0.
         seekbar.setMax(60);
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         // This slider is inverted: the default 20 shows as 50 of 60, while the label reads 50 -
         // 20 = 30dp.
         seekbar.setProgress(70 - pitchLoud.element);
      }

      label = holder.progressLabel2;
      if(label != null) {
         label.setText(50 - pitchLoud.element + "dp");
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         seekbar.setProgress(0);
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         // With progress equal to the level minus 10, the range 0 to 80 covers stored tone levels
         // 10 to 90.
         seekbar.setMax(80);
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         // The default 70 shows as 60 of 80, and the label reads 70 - 40 = 30dp.
         seekbar.setProgress(voiceTone.element - 10);
      }

      label = holder.progressLabel3;
      if(label != null) {
         label.setText(voiceTone.element - 40 + "dp");
      }

      clickedView = holder.btnDefault;
      if(clickedView != null) {
         // The preset and reset listeners receive the same boxes and array, so their taps change
         // the values the seek listeners hold.
         clickedView.setOnClickListener(new GirlVoiceProPresetClickListener(girly, pitchLoud, voiceTone, normal, adapter, holder));
      }

      clickedView = holder.btnNormal;
      if(clickedView != null) {
         clickedView.setOnClickListener(new GirlVoiceProResetClickListener(girly, pitchLoud, voiceTone, normal, adapter, holder));
      }

      seekbar = holder.seekbar1;
      if(seekbar != null) {
         // The trailing 1 is passed as a plain argument to MidPitchSeekListener. The boy tab
         // passes 0 to its own first seek listener.
         seekbar.setOnProgressChangedListener(new MidPitchSeekListener(girly, adapter, normal, holder, 1));
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         seekbar.setOnProgressChangedListener(new GirlPitchSeekListener(holder, adapter, pitchLoud, normal));
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         // GirlVoiceToneSeekListener takes holder, adapter, box and array in that order, like the
         // boy tone listener.
         seekbar.setOnProgressChangedListener(new GirlVoiceToneSeekListener(holder, adapter, voiceTone, normal));
      }

      TextView title = holder.seekLabel1;
      if(title != null) {
         title.setText(R.string.girly);
      }

      title = holder.seekLabel2;
      if(title != null) {
         title.setText(R.string.soft_voice);
      }

      title = holder.seekLabel3;
      if(title != null) {
         title.setText(R.string.voice_tone);
      }

      View advancedLayout = holder.layoutAdvancePart2;
      if(advancedLayout != null) {
         advancedLayout.setVisibility(View.VISIBLE);
      }

      // The array is read from normalRef again rather than through the local, but both name the
      // same object.
      MusicEditorActivity.selectEffect(adapter.activity, (float[])normalRef.element, 7, R.string.girl_voice_pro);
   }
}

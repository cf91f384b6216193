package app.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import fc.l_2;
import fc.m_2;

/**
 * Switches the shared effect panel to the girl voice. It restores three saved slider values, maps
 * them into the effect array, rebinds the sliders and buttons, then applies the effect.
 */
public final class GirlVoiceClickListener implements View.OnClickListener {
   public final EffectAdapter2 adapter;
   public final m_2 normalRef;
   public final EffectAdapter2.EffectViewHolder holder;

   public GirlVoiceClickListener(EffectAdapter2 adapter, m_2 normalRef, EffectAdapter2.EffectViewHolder holder) {
      this.adapter = adapter;
      this.normalRef = normalRef;
      this.holder = holder;
   }

   @Override
   public final void onClick(View clickedView) {
      EffectAdapter2 adapter = this.adapter;
      m_2 normalRef = this.normalRef;
      EffectAdapter2.EffectViewHolder holder = this.holder;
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
      // same array, and applyEffect reads it back at the end.
      float[] normal = (float[])normalRef.q;
      View view = holder.seekbar1;
      if(view != null) {
         view.setVisibility(0);
      }

      view = holder.progressLabel1;
      if(view != null) {
         view.setVisibility(0);
      }

      view = holder.seekLabel1;
      if(view != null) {
         view.setVisibility(0);
      }

      // Each saved value lives in its own holder object because the preset and seek listeners
      // below keep these same objects and change them later.
      l_2 girly = new l_2();
      MusicEditorActivity activity = adapter.activity;
      SharedPreferences preferences = i1.a_2.a(activity);
      girly.q = preferences.getInt("girl_girly", 70);
      l_2 pitchLoud = new l_2();
      activity = adapter.activity;
      preferences = i1.a_2.a(activity);
      pitchLoud.q = preferences.getInt("girl_pitch_loud", 20);
      l_2 voiceTone = new l_2();
      MusicEditorActivity toneActivity = adapter.activity;
      preferences = i1.a_2.a(toneActivity);
      int voiceToneValue = preferences.getInt("girl_voice_tone", 70);
      voiceTone.q = voiceToneValue;
      // The default 70 gives 70 / 4 - 12.5 = 5.0.
      normal[1] = (float)girly.q / 4.0F - 12.5F;
      // Slider scale 0..10: below 5 maps to 0..1, from 5 upwards shifts down by 4
      float value = (float)pitchLoud.q / 10.0F;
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
         seekbar.setProgress(girly.q - 50);
      }

      TextView label = holder.progressLabel1;
      if(label != null) {
         label.setText(girly.q - 50 + "dp");
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         seekbar.setProgress(0);
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         seekbar.setMax(60);
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         // This slider is inverted: the default 20 shows as 50 of 60, while the label reads 50 -
         // 20 = 30dp.
         seekbar.setProgress(70 - pitchLoud.q);
      }

      label = holder.progressLabel2;
      if(label != null) {
         label.setText(50 - pitchLoud.q + "dp");
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         seekbar.setProgress(0);
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         seekbar.setMax(80);
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         // The default 70 shows as 60 of 80, and the label reads 70 - 40 = 30dp.
         seekbar.setProgress(voiceTone.q - 10);
      }

      label = holder.progressLabel3;
      if(label != null) {
         label.setText(voiceTone.q - 40 + "dp");
      }

      clickedView = holder.btnDefault;
      if(clickedView != null) {
         clickedView.setOnClickListener(new GirlPresetClickListener2(girly, pitchLoud, voiceTone, normal, adapter, holder));
      }

      clickedView = holder.btnNormal;
      if(clickedView != null) {
         clickedView.setOnClickListener(new GirlPresetClickListener3(girly, pitchLoud, voiceTone, normal, adapter, holder));
      }

      seekbar = holder.seekbar1;
      if(seekbar != null) {
         seekbar.setOnProgressChangedListener(new MidPitchSeekListener(girly, adapter, normal, holder, 1));
      }

      seekbar = holder.seekbar2;
      if(seekbar != null) {
         seekbar.setOnProgressChangedListener(new GirlPitchSeekListener(holder, adapter, pitchLoud, normal));
      }

      seekbar = holder.seekbar3;
      if(seekbar != null) {
         seekbar.setOnProgressChangedListener(new GirlMidSeekListener(holder, adapter, voiceTone, normal));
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
         advancedLayout.setVisibility(0);
      }

      MusicEditorActivity.applyEffect(adapter.activity, (float[])normalRef.q, 7, R.string.girl_voice_pro);
   }
}

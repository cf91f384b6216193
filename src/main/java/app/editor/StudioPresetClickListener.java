/*
 * Sets the studio panel's three holders to fixed values, recomputes slots 3, 7 and 4 from them,
 * saves all three keys, and animates the three knobs from their current progress to those values.
 * The holders and array are the ones the tab click gave to the knob listeners, so later user moves
 * compare against the preset values. setEffectState runs once at the end, whether or not any knob
 * exists.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;


/**
 * Applies the reverb preset (reverberation 45, echo 20, mid 40). It updates the shared holders and
 * effect array, saves the values, animates the sliders, then pushes the array to the activity.
 */
public final class StudioPresetClickListener implements View.OnClickListener {
   /**
    * Shared with the reverb knob listener and the reset listener, so this holder is where the
    * preset becomes visible to them.
    */
   public final Ref.IntRef reverberation;
   public final Ref.IntRef echo;
   public final Ref.IntRef mid;
   public final float[] normal;
   public final EffectAdapter adapter;
   public final EffectAdapter.EffectViewHolder holder;

   public StudioPresetClickListener(Ref.IntRef reverberation, Ref.IntRef echo, Ref.IntRef mid, float[] normal, EffectAdapter adapter, EffectAdapter.EffectViewHolder holder) {
      this.reverberation = reverberation;
      this.echo = echo;
      this.mid = mid;
      this.normal = normal;
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      Ref.IntRef reverberation = this.reverberation;
      Ref.IntRef echo = this.echo;
      Ref.IntRef mid = this.mid;
      float[] normal = this.normal;
      EffectAdapter adapter = this.adapter;
      EffectAdapter.EffectViewHolder holder = this.holder;
      // These equal the studio tab's defaults for unset keys (45, 20 and 40), so the preset
      // matches a fresh install.
      reverberation.element = 45;
      echo.element = 20;
      mid.element = 40;
      // Reverberation is a plain percentage, so 45 gives 0.45.
      normal[3] = (float)reverberation.element / 100.0F;
      // Slider scale 0..10: below 5 maps to 0..1, from 5 upwards shifts down by 4
      float value = (float)echo.element / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      // Echo 20 gives 2.0 / 5 = 0.4, and mid 40 below gives 0.8.
      normal[7] = value;
      value = (float)mid.element / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      normal[4] = value;
      MusicEditorActivity activity = adapter.activity;
      // All three values go out through one editor, and apply() writes them in the background.
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      // These are the keys the studio tab reads on its next open.
      editor.putInt("ms_reverberation", reverberation.element);
      editor.putInt("ms_echo", echo.element);
      editor.putInt("ms_mid", mid.element);
      editor.apply();
      SharkCircleSeekbarButton seekbar = holder.seekbar1;
      // The sliders animate only when seekbar1 exists; saving and setEffectState still run without
      // it.
      if(seekbar != null) {
         ObjectAnimator reverbAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{seekbar.getProgress(), reverberation.element});
         seekbar = holder.seekbar2;
         int start;
         // The start falls back to 0 when the knob is absent.
         if(seekbar != null) {
            start = seekbar.getProgress();
         } else {
            start = 0;
         }

         // The echo animator targets seekbar2 and the mid animator below targets seekbar3, each
         // ending at its holder's new value.
         ObjectAnimator echoAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{start, echo.element});
         seekbar = holder.seekbar3;
         if(seekbar != null) {
            start = seekbar.getProgress();
         } else {
            start = 0;
         }

         ObjectAnimator midAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{start, mid.element});
         // Auto-cancel stops any other running animator on the same slider and property when these
         // start, so repeated clicks don't fight.
         reverbAnimator.setAutoCancel(true);
         echoAnimator.setAutoCancel(true);
         midAnimator.setAutoCancel(true);
         // Kept on the adapter so a later selection can cancel it. All three sliders move together
         // over 400 ms.
         adapter.animatorSet = new AnimatorSet();
         AnimatorSet animatorSet = adapter.animatorSet;
         if(animatorSet != null) {
            animatorSet.playTogether(new Animator[]{reverbAnimator, echoAnimator, midAnimator});
         }

         // Each step reads the field again instead of reusing the local set.
         animatorSet = adapter.animatorSet;
         if(animatorSet != null) {
            animatorSet.setDuration(400L);
         }

         animatorSet = adapter.animatorSet;
         if(animatorSet != null) {
            animatorSet.start();
         }
      }

      // Sent right away, so the audio reflects the preset while the sliders are still moving.
      adapter.activity.setEffectState(normal, "normal");
   }
}

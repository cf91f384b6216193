package app.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import fc.l_2;

/**
 * Applies the reverb preset (reverberation 45, echo 20, mid 40). It updates the shared holders and
 * effect array, saves the values, animates the sliders, then pushes the array to the activity.
 */
public final class ReverbPresetClickListener implements View.OnClickListener {
   public final l_2 reverberation;
   public final l_2 echo;
   public final l_2 mid;
   public final float[] normal;
   public final EffectAdapter adapter;
   public final EffectAdapter.EffectViewHolder holder;

   public ReverbPresetClickListener(l_2 reverberation, l_2 echo, l_2 mid, float[] normal, EffectAdapter adapter, EffectAdapter.EffectViewHolder holder) {
      this.reverberation = reverberation;
      this.echo = echo;
      this.mid = mid;
      this.normal = normal;
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      l_2 reverberation = this.reverberation;
      l_2 echo = this.echo;
      l_2 mid = this.mid;
      float[] normal = this.normal;
      EffectAdapter adapter = this.adapter;
      EffectAdapter.EffectViewHolder holder = this.holder;
      reverberation.q = 45;
      echo.q = 20;
      mid.q = 40;
      // Reverberation is a plain percentage, so 45 gives 0.45.
      normal[3] = (float)reverberation.q / 100.0F;
      // Slider scale 0..10: below 5 maps to 0..1, from 5 upwards shifts down by 4
      float value = (float)echo.q / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      // Echo 20 gives 2.0 / 5 = 0.4, and mid 40 below gives 0.8.
      normal[7] = value;
      value = (float)mid.q / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      normal[4] = value;
      MusicEditorActivity activity = adapter.activity;
      // All three values go out through one editor, and apply() writes them in the background.
      SharedPreferences.Editor editor = d6.g_2.c(activity, "context", activity, "getDefaultSharedPreferences(context).edit()");
      editor.putInt("ms_reverberation", reverberation.q);
      editor.putInt("ms_echo", echo.q);
      editor.putInt("ms_mid", mid.q);
      editor.apply();
      SharkCircleSeekbarButton seekbar = holder.seekbar1;
      // The sliders animate only when seekbar1 exists; saving and setEffectState still run without
      // it.
      if(seekbar != null) {
         ObjectAnimator reverbAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{seekbar.getProgress(), reverberation.q});
         seekbar = holder.seekbar2;
         int start;
         if(seekbar != null) {
            start = seekbar.getProgress();
         } else {
            start = 0;
         }

         ObjectAnimator echoAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{start, echo.q});
         seekbar = holder.seekbar3;
         if(seekbar != null) {
            start = seekbar.getProgress();
         } else {
            start = 0;
         }

         ObjectAnimator midAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{start, mid.q});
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

         animatorSet = adapter.animatorSet;
         if(animatorSet != null) {
            animatorSet.setDuration(400L);
         }

         animatorSet = adapter.animatorSet;
         if(animatorSet != null) {
            animatorSet.start();
         }
      }

      adapter.activity.setEffectState(normal, "normal");
   }
}

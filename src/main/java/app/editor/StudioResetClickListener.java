/*
 * Resets three shared reverb values to fixed defaults and spreads them to every place that holds
 * them. onClick writes the IntRefs first and derives normal[3], normal[7] and normal[4] from them.
 * It then saves the three ints to the default SharedPreferences, animates the holder's three
 * seekbars to the new values and finally hands the array to the activity through setEffectState.
 * The IntRefs and the float array are held by reference, so any other holder of them sees the
 * reset at once.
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
 * Resets the reverb settings to reverberation 0, echo 0 and mid 50. It saves them, animates the
 * sliders back and pushes the array to the activity.
 */
public final class StudioResetClickListener implements View.OnClickListener {
   /**
    * Mutable holders shared by reference; only their element is written here, never the holder
    * itself.
    */
   public final Ref.IntRef reverberation;
   public final Ref.IntRef echo;
   public final Ref.IntRef mid;
   /**
    * Effect parameter array; this listener writes only indices 3, 4 and 7, leaves the rest as they
    * were, and passes it whole to setEffectState.
    */
   public final float[] normal;
   public final EffectAdapter adapter;
   public final EffectAdapter.EffectViewHolder holder;

   public StudioResetClickListener(Ref.IntRef reverberation, Ref.IntRef echo, Ref.IntRef mid, float[] normal, EffectAdapter adapter, EffectAdapter.EffectViewHolder holder) {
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
      // The refs are set first, so the saved ints, the derived array entries and the animation end
      // points all come from the same values.
      reverberation.element = 0;
      echo.element = 0;
      mid.element = 50;
      // Same 0..100 to 0.0..1.0 scale as the reverb knob listener, so 0 gives 0.0.
      normal[3] = (float)reverberation.element / 100.0F;
      // Slider scale 0..10: below 5 maps to 0..1, from 5 upwards shifts down by 4
      float value = (float)echo.element / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      // Echo 0 gives 0.0. Mid 50 takes the else branch, 5.0 - 4 = 1.0, which matches the upper end
      // of the other branch.
      normal[7] = value;
      // Echo and mid share one mapping: a mid of 30 would give 3.0 / 5 = 0.6, and 70 would give
      // 7.0 - 4 = 3.0.
      value = (float)mid.element / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      normal[4] = value;
      MusicEditorActivity activity = adapter.activity;
      // Uses the same keys as the reverb preset, so a reset overwrites those saved values.
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      editor.putInt("ms_reverberation", reverberation.element);
      editor.putInt("ms_echo", echo.element);
      editor.putInt("ms_mid", mid.element);
      // apply updates the in-memory preferences at once and writes to disk in the background, so
      // onClick does not wait for storage.
      editor.apply();
      SharkCircleSeekbarButton seekbar = holder.seekbar1;
      // The animation runs only when seekbar1 exists; saving and setEffectState happen either way.
      if(seekbar != null) {
         // ObjectAnimator drives the "progress" property through the seekbar's setProgress. It
         // starts from the value the knob shows now, so the slider glides back instead of jumping.
         ObjectAnimator reverbAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{seekbar.getProgress(), reverberation.element});
         seekbar = holder.seekbar2;
         int start;
         if(seekbar != null) {
            start = seekbar.getProgress();
         } else {
            start = 0;
         }

         ObjectAnimator echoAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{start, echo.element});
         seekbar = holder.seekbar3;
         if(seekbar != null) {
            start = seekbar.getProgress();
         } else {
            start = 0;
         }

         ObjectAnimator midAnimator = ObjectAnimator.ofInt(seekbar, "progress", new int[]{start, mid.element});
         // Auto-cancel stops a preset animation still running on the same slider and property when
         // these start.
         reverbAnimator.setAutoCancel(true);
         echoAnimator.setAutoCancel(true);
         midAnimator.setAutoCancel(true);
         // Stored on the adapter so a later effect switch can cancel it. The three sliders move
         // together over 400 ms.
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

      // Reached after the prefs are saved and the animation has started, and also when seekbar1 is
      // missing, so the activity always receives the reset array tagged "normal".
      adapter.activity.setEffectState(normal, "normal");
   }
}

/*
 * Sets up the bass-booster effect when its button is clicked. It stops any animation the effects
 * panel is still running and shows a single labelled slider. It then loads the saved "bass" value,
 * turns it into a scale value stored in slot 2 of the shared float array, and hands the same
 * counter and array to the default button, normal button and slider listeners. Finally it asks the
 * activity to select effect 8 with that array.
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

public final class BassBoosterClickListener implements View.OnClickListener {
   public final EffectsPanel adapter;
   public final Ref.ObjectRef normalRef;
   public final EffectsPanel.EffectViewHolder holder;

   public BassBoosterClickListener(EffectsPanel adapter, Ref.ObjectRef normalRef, EffectsPanel.EffectViewHolder holder) {
      this.adapter = adapter;
      this.normalRef = normalRef;
      this.holder = holder;
   }

   @Override
   public final void onClick(View clickedView) {
      EffectsPanel adapter = this.adapter;
      Ref.ObjectRef normalRef = this.normalRef;
      EffectsPanel.EffectViewHolder holder = this.holder;
      // Both animations are cancelled before their fields are nulled, so a previous effect's
      // animation cannot keep running after the references are dropped.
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
      // Written in place. selectEffect reads normalRef.element again, so it sees this write.
      float[] normal = (float[])normalRef.element;
      View view = holder.seekbar1;
      if(view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = holder.progressLabel1;
      if(view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = holder.seekLabel1;
      if(view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = holder.layoutAdvancePart2;
      if(view != null) {
         view.setVisibility(View.GONE);
      }

      TextView title = holder.seekLabel1;
      if(title != null) {
         title.setText(R.string.bass);
      }

      // Held in an IntRef so the preset, normal and slider listeners created below all read and
      // change one shared bass value.
      Ref.IntRef bass = new Ref.IntRef();
      MusicEditorActivity activity = adapter.activity;
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
      // A missing preference falls back to 60.
      int bassValue = preferences.getInt("bass", 60);
      bass.element = bassValue;
      // Slider scale 0..10: below 5 maps to 0..1, from 5 upwards shifts down by 4
      float value = (float)bassValue / 10.0F;
      if(value < 5.0F) {
         value /= 5.0F;
      } else {
         value -= 4.0F;
      }

      normal[2] = value;
      SharkCircleSeekbarButton seekbar = holder.seekbar1;
      if(seekbar != null) {
         seekbar.setMax(100);
      }

      seekbar = holder.seekbar1;
      if(seekbar != null) {
         seekbar.setProgress(bass.element);
      }

      TextView label = holder.progressLabel1;
      if(label != null) {
         // Shown relative to 50, so the default 60 reads "10dp" and 0 reads "-50dp".
         label.setText(bass.element - 50 + "dp");
      }

      clickedView = holder.btnDefault;
      if(clickedView != null) {
         clickedView.setOnClickListener(new BassPresetClickListener(holder, adapter, bass, normal));
      }

      clickedView = holder.btnNormal;
      if(clickedView != null) {
         clickedView.setOnClickListener(new EditorActionClickListener(bass, normal, adapter, holder, 0));
      }

      seekbar = holder.seekbar1;
      if(seekbar != null) {
         seekbar.setOnProgressChangedListener(new BoyVoiceSeekListener(bass, adapter, normal, holder, 1));
      }

      MusicEditorActivity.selectEffect(adapter.activity, (float[])normalRef.element, 8, R.string.bass_booster);
   }
}

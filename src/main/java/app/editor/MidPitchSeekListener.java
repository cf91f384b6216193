/*
 * Reacts to knob changes for two effect rows. When a user change differs from the value held in
 * the shared IntRef, it saves the new value to the default shared preferences and derives one
 * entry of the shared normal array from it. It then pushes the array to the editor through
 * setEffectState. The value label is refreshed on every callback, whether or not the change came
 * from the user.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Shared knob listener chosen by type. Type 0 is the mid knob of EffectAdapter and writes
 * normal[4]. Any other value is the pitch knob of EffectsPanel and writes normal[1]. The adapter
 * and holder must match the type.
 */
public final class MidPitchSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
   public final int type;
   public final Ref.IntRef value;
   public final RecyclerView.Adapter<?> adapter;
   public final float[] normal;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onProgressChanged(int progress, boolean fromUser) {
      switch(this.type) {
      case 0: {
         Ref.IntRef mid = this.value;
         EffectAdapter effectAdapter = (EffectAdapter)this.adapter;
         float[] normal = this.normal;
         EffectAdapter.EffectViewHolder effectHolder = (EffectAdapter.EffectViewHolder)this.holder;
         Log.d("EditorDebug", "karaoke : formuser" + fromUser + progress);
         // Programmatic changes and repeats of the stored value skip the saving and recomputing.
         if(fromUser && mid.element != progress) {
            mid.element = progress;
            MusicEditorActivity activity = effectAdapter.activity;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt("ms_mid", progress).apply();
            float midValue = mid.element / 10.0F;
            // Below 5 the value scales to 0..1; from 5 up it runs 1..6. Progress 30 gives 3.0 / 5
            // = 0.6, and progress 70 gives 7.0 - 4 = 3.0.
            normal[4] = midValue < 5.0F ? midValue / 5.0F : midValue - 4.0F;
            effectAdapter.activity.setEffectState(normal, "normal");
         }

         TextView valueText = effectHolder.progressText3;
         if(valueText != null) {
            // The label shows the offset from 50, so progress 70 reads 20dp.
            valueText.setText(progress - 50 + "dp");
         }

         return;
      }
      default: {
         Ref.IntRef pitch = this.value;
         EffectsPanel effectAdapter = (EffectsPanel)this.adapter;
         float[] normal = this.normal;
         EffectsPanel.EffectViewHolder effectHolder = (EffectsPanel.EffectViewHolder)this.holder;
         Log.d("EditorDebug", "initGirlVoicePro : formuser" + fromUser + progress);
         if(fromUser) {
            int current = pitch.element;
            // The stored pitch is the knob progress plus 50, so a knob at 0 maps to the stored
            // centre of 50.
            int shifted = progress + 50;
            if(current != shifted) {
               pitch.element = shifted;
               MusicEditorActivity activity = effectAdapter.activity;
               PreferenceManager.getDefaultSharedPreferences(activity).edit()
                     .putInt("girl_girly", pitch.element).apply();
               // With progress 10, the stored value is 60 and normal[1] = 60 / 4 - 12.5 = 2.5.
               normal[1] = pitch.element / 4.0F - 12.5F;
               effectAdapter.activity.setEffectState(normal, "normal");
            }
         }

         TextView valueText = effectHolder.progressLabel1;
         if(valueText != null) {
            // Unlike the mid knob, this label shows the raw progress without subtracting 50.
            valueText.setText(progress + "dp");
         }

         return;
      }
      }
   }

   public MidPitchSeekListener(Ref.IntRef value, RecyclerView.Adapter<?> adapter, float[] normal, RecyclerView.ViewHolder holder, int type) {
      this.type = type;
      this.value = value;
      this.adapter = adapter;
      this.normal = normal;
      this.holder = holder;
   }
}

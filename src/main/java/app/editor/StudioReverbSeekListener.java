/*
 * Reacts to each progress change of the reverb knob. A user drag that moves the value away from
 * the shared IntRef updates the ref, saves it, rescales it into normal[3] and pushes the whole
 * array to the activity. Every call, whether from the user or not, refreshes the label.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Listener for the reverb knob. It persists the value under "ms_reverberation" and writes
 * normal[3].
 */
public final class StudioReverbSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
   /**
    * Holds the last value applied; comparing progress with it keeps a repeated report of the same
    * value from being saved and applied again.
    */
   public final Ref.IntRef reverberation;
   public final EffectAdapter adapter;
   public final float[] normal;
   public final EffectAdapter.EffectViewHolder holder;

   @Override
   public final void onProgressChanged(int progress, boolean fromUser) {
      Ref.IntRef reverberation = this.reverberation;
      EffectAdapter effectAdapter = this.adapter;
      float[] normal = this.normal;
      EffectAdapter.EffectViewHolder effectHolder = this.holder;
      Log.d("EditorDebug", "karaoke : formuser" + fromUser + progress);
      // Only user drags that change the value are saved and applied. Programmatic setProgress
      // calls still refresh the label below.
      if(fromUser && reverberation.element != progress) {
         reverberation.element = progress;
         MusicEditorActivity activity = effectAdapter.activity;
         SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
         editor.putInt("ms_reverberation", progress).apply();
         // Progress 0..100 maps to 0.0..1.0, so 45 gives 0.45.
         normal[3] = reverberation.element / 100.0F;
         // Sent once per accepted change, so a drag from 40 to 45 reported in single steps reaches
         // the activity five times.
         effectAdapter.activity.setEffectState(normal, "normal");
      }

      // Shows the raw progress with no offset, on every call.
      TextView valueText = effectHolder.progressText1;
      // A holder without progressText1 skips only the label; the effect has already been applied
      // above.
      if(valueText != null) {
         // A progress of 45 is shown as "45dp".
         valueText.setText(progress + "dp");
      }
   }

   public StudioReverbSeekListener(EffectAdapter.EffectViewHolder holder, EffectAdapter adapter, Ref.IntRef reverberation, float[] normal) {
      this.reverberation = reverberation;
      this.adapter = adapter;
      this.normal = normal;
      this.holder = holder;
   }
}

/*
 * Reacts to the studio echo knob. When a user move changes the shared echo holder, the new value
 * is saved, mapped into slot 7 and sent to the activity; after that the label shows the incoming
 * progress. The holder and the array are the same objects that the tab's preset and reset buttons
 * write.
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
 * Listener for the echo knob. It persists the value under "ms_echo" and writes normal[7].
 */
public final class StudioEchoSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
   /**
    * Last applied echo level on the 0..100 scale, shared with the tab's preset and reset
    * listeners.
    */
   public final Ref.IntRef echo;
   public final EffectAdapter adapter;
   public final float[] normal;
   public final EffectAdapter.EffectViewHolder holder;

   @Override
   public final void onProgressChanged(int progress, boolean fromUser) {
      Ref.IntRef echo = this.echo;
      EffectAdapter effectAdapter = this.adapter;
      float[] normal = this.normal;
      EffectAdapter.EffectViewHolder effectHolder = this.holder;
      // Logs every callback, whether or not it is applied.
      Log.d("EditorDebug", "karaoke : formuser" + fromUser + progress);
      // Saves and applies only user changes that differ from the held value. The label updates on
      // every call.
      if(fromUser && echo.element != progress) {
         echo.element = progress;
         MusicEditorActivity activity = effectAdapter.activity;
         SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
         // This is the key the studio tab reads on open, with 20 as its default.
         editor.putInt("ms_echo", progress).apply();
         float echoValue = echo.element / 10.0F;
         // 0..50 maps to 0..1 and 50..100 maps to 1..6, meeting at 1.0. For example, 20 gives 0.4
         // and 70 gives 3.0.
         normal[7] = echoValue < 5.0F ? echoValue / 5.0F : echoValue - 4.0F;
         // The whole array is sent, so reverb and mid go along unchanged.
         effectAdapter.activity.setEffectState(normal, "normal");
      }

      TextView valueText = effectHolder.progressText2;
      if(valueText != null) {
         // Uses the incoming progress, not the holder, so it shows what the knob reports even when
         // the change is not applied.
         valueText.setText(progress + "dp");
      }
   }

   public StudioEchoSeekListener(EffectAdapter.EffectViewHolder holder, EffectAdapter adapter, Ref.IntRef echo, float[] normal) {
      this.echo = echo;
      this.adapter = adapter;
      this.normal = normal;
      this.holder = holder;
   }
}

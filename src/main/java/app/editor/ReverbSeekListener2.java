package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

/**
 * Listener for the reverb knob. It persists the value under "ms_reverberation" and writes
 * normal[3].
 */
public final class ReverbSeekListener2 implements SharkCircleSeekbarButton.OnProgressChangedListener {
   public final fc.l_2 reverberation;
   public final EffectAdapter adapter;
   public final float[] normal;
   public final EffectAdapter.EffectViewHolder holder;

   @Override
   public final void onProgressChanged(int progress, boolean fromUser) {
      fc.l_2 reverberation = this.reverberation;
      EffectAdapter effectAdapter = this.adapter;
      float[] normal = this.normal;
      EffectAdapter.EffectViewHolder effectHolder = this.holder;
      fc.f_2.e(reverberation, "$msReverberation");
      fc.f_2.e(effectAdapter, "this$0");
      fc.f_2.e(normal, "$normal3");
      fc.f_2.e(effectHolder, "$holder");
      Log.d("EditorDebug", "karaoke : formuser" + fromUser + progress);
      // Only user drags that change the value are saved and applied. Programmatic setProgress
      // calls still refresh the label below.
      if(fromUser && reverberation.q != progress) {
         reverberation.q = progress;
         MusicEditorActivity activity = effectAdapter.activity;
         fc.f_2.e(activity, "context");
         SharedPreferences.Editor editor = i1.a_2.a(activity).edit();
         fc.f_2.d(editor, "getDefaultSharedPreferences(context).edit()");
         editor.putInt("ms_reverberation", progress).apply();
         // Progress 0..100 maps to 0.0..1.0, so 45 gives 0.45.
         normal[3] = reverberation.q / 100.0F;
         effectAdapter.activity.applyEffectParams(normal, "normal");
      }

      // Shows the raw progress with no offset, on every call.
      TextView valueText = effectHolder.firstValueText;
      if(valueText != null) {
         valueText.setText(progress + "dp");
      }
   }

   public ReverbSeekListener2(EffectAdapter.EffectViewHolder holder, EffectAdapter adapter, fc.l_2 reverberation, float[] normal) {
      this.reverberation = reverberation;
      this.adapter = adapter;
      this.normal = normal;
      this.holder = holder;
   }
}

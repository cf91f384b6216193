package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

/**
 * Listener for the echo knob. It persists the value under "ms_echo" and writes normal[7].
 */
public final class EchoSeekListener2 implements SharkCircleSeekbarButton.OnProgressChangedListener {
   public final fc.l_2 echo;
   public final EffectAdapter adapter;
   public final float[] normal;
   public final EffectAdapter.EffectViewHolder holder;

   @Override
   public final void onProgressChanged(int progress, boolean fromUser) {
      fc.l_2 echo = this.echo;
      EffectAdapter effectAdapter = this.adapter;
      float[] normal = this.normal;
      EffectAdapter.EffectViewHolder effectHolder = this.holder;
      fc.f_2.e(echo, "$msEcho");
      fc.f_2.e(effectAdapter, "this$0");
      fc.f_2.e(normal, "$normal3");
      fc.f_2.e(effectHolder, "$holder");
      Log.d("EditorDebug", "karaoke : formuser" + fromUser + progress);
      // Saves and applies only user changes that differ from the held value. The label updates on
      // every call.
      if(fromUser && echo.q != progress) {
         echo.q = progress;
         MusicEditorActivity activity = effectAdapter.activity;
         fc.f_2.e(activity, "context");
         SharedPreferences.Editor editor = i1.a_2.a(activity).edit();
         fc.f_2.d(editor, "getDefaultSharedPreferences(context).edit()");
         editor.putInt("ms_echo", progress).apply();
         float echoValue = echo.q / 10.0F;
         // 0..50 maps to 0..1 and 50..100 maps to 1..6, meeting at 1.0. For example, 20 gives 0.4
         // and 70 gives 3.0.
         normal[7] = echoValue < 5.0F ? echoValue / 5.0F : echoValue - 4.0F;
         effectAdapter.activity.applyEffectParams(normal, "normal");
      }

      TextView valueText = effectHolder.secondValueText;
      if(valueText != null) {
         valueText.setText(progress + "dp");
      }
   }

   public EchoSeekListener2(EffectAdapter.EffectViewHolder holder, EffectAdapter adapter, fc.l_2 echo, float[] normal) {
      this.echo = echo;
      this.adapter = adapter;
      this.normal = normal;
      this.holder = holder;
   }
}

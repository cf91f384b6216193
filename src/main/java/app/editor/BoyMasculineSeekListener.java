package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

/**
 * Seek listener for the masculine bar, where one value drives pitch, mid and treble together.
 */
public final class BoyMasculineSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    public final runtime.IntHolder masculine;
    public final EffectAdapter controller;
    public final runtime.IntHolder pitch;
    public final runtime.IntHolder mid;
    public final runtime.IntHolder treble;
    public final float[] normal2;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        runtime.IntHolder masculine = this.masculine;
        EffectAdapter controller = this.controller;
        runtime.IntHolder pitch = this.pitch;
        runtime.IntHolder mid = this.mid;
        runtime.IntHolder treble = this.treble;
        float[] normal2 = this.normal2;
        EffectAdapter.EffectViewHolder holder = this.holder;
        runtime.Preconditions.checkParameter(masculine, "$masculine");
        runtime.Preconditions.checkParameter(controller, "this$0");
        runtime.Preconditions.checkParameter(pitch, "$pitch");
        runtime.Preconditions.checkParameter(mid, "$mid");
        runtime.Preconditions.checkParameter(treble, "$treble");
        runtime.Preconditions.checkParameter(normal2, "$normal2");
        runtime.Preconditions.checkParameter(holder, "$holder");

        Log.d("effectseek2", "initBoyVoice : formuser" + fromUser + progress);
        // Only changes with fromUser true and a new value save and apply. Other calls just
        // relabel.
        if (fromUser && masculine.value != progress) {
            masculine.value = progress;
            MusicEditorActivity activity = controller.activity;
            runtime.Preconditions.checkParameter(activity, "context");
            SharedPreferences.Editor editor = preference.PreferencesProvider.getDefault(activity).edit();
            runtime.Preconditions.checkExpression(editor, "getDefaultSharedPreferences(context).edit()");
            editor.putInt("boy_masculine", progress).apply();
            // At progress 20: pitch 30, mid 70, treble 10. This gives normal2[1] = 7.5 - 12.5 =
            // -5, normal2[2] = 7 - 4 = 3 and normal2[5] = 1/5 = 0.2.
            pitch.value = 50 - masculine.value;
            mid.value = 50 + masculine.value;
            // Above 25, treble goes negative. For example, progress 30 gives -10 and normal2[5] =
            // -0.2.
            treble.value = 50 - masculine.value * 2;
            normal2[1] = (pitch.value / (float) 4) - 12.5f;
            normal2[2] = (mid.value/(float)10)<5 ? (mid.value/(float)10)/5 : (mid.value/(float)10)-4;
            normal2[5] = (treble.value/(float)10)<5 ? (treble.value/(float)10)/5 : (treble.value/(float)10)-4;
            controller.activity.setEffectState(normal2, "normal");
        }
        TextView progressText1 = holder.progressText1;
        if (progressText1 != null) {
            // The label shows progress unshifted, so 0 reads "0dp".
            progressText1.setText(progress + "dp");
        }
    }

    public BoyMasculineSeekListener(EffectAdapter.EffectViewHolder $holder, EffectAdapter $controller, runtime.IntHolder $masculine, runtime.IntHolder $pitch, runtime.IntHolder $mid, runtime.IntHolder $treble, float[] $normal2) {
        this.masculine = $masculine;
        this.controller = $controller;
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.holder = $holder;
    }
}

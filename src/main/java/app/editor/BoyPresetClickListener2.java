package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

/**
 * Click handler for the boy preset. It sets masculine to 10 along with its derived values, saves
 * only masculine, animates seekbar1 to it and applies the effect.
 */
public final class BoyPresetClickListener2 implements View.OnClickListener {
    public final runtime.IntHolder masculine;
    public final runtime.IntHolder pitch;
    public final runtime.IntHolder mid;
    public final runtime.IntHolder treble;
    public final float[] normal2;
    public final EffectAdapter controller;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View v) {
        runtime.IntHolder masculine = this.masculine;
        runtime.IntHolder pitch = this.pitch;
        runtime.IntHolder mid = this.mid;
        runtime.IntHolder treble = this.treble;
        float[] normal2 = this.normal2;
        EffectAdapter controller = this.controller;
        EffectAdapter.EffectViewHolder holder = this.holder;
        runtime.Preconditions.checkParameter(masculine, "$masculine");
        runtime.Preconditions.checkParameter(pitch, "$pitch");
        runtime.Preconditions.checkParameter(mid, "$mid");
        runtime.Preconditions.checkParameter(treble, "$treble");
        runtime.Preconditions.checkParameter(normal2, "$normal2");
        runtime.Preconditions.checkParameter(controller, "this$0");
        runtime.Preconditions.checkParameter(holder, "$holder");

        masculine.value = 10;
        pitch.value = 40;
        // This matches BoyMasculineSeekListener's derivation with masculine 10: pitch 40 (50 -
        // 10), mid 60, treble 30.
        mid.value = 50 + masculine.value;
        treble.value = 50 - masculine.value * 2;
        // normal2[1] = 40/4 - 12.5 = -2.5. Mid 6 is at least 5, so normal2[2] = 6 - 4 = 2. Treble
        // 3 is under 5, so normal2[5] = 3/5 = 0.6.
        normal2[1] = ((pitch.value / (float)4) - 12.5f);
        normal2[2] = (mid.value/(float)10)<5f ? (mid.value/(float)10)/5f : (mid.value/(float)10)-4f;
        normal2[5] = (treble.value/(float)10)<5f ? (treble.value/(float)10)/5f : (treble.value/(float)10)-4f;
        MusicEditorActivity activity = controller.activity;
        // Only boy_masculine is stored, because pitch, mid and treble follow from it by the
        // formulas above.
        util.PrefsHelper.editDefault(activity, "context", activity, "getDefaultSharedPreferences(context).edit()")
                .putInt("boy_masculine", masculine.value)
                .apply();
        SharkCircleSeekbarButton seekbar1 = holder.seekbar1;
        if (seekbar1 != null) {
            // The animator is kept on the adapter, so each tap replaces the stored reference. The
            // bar's progress equals masculine directly.
            controller.seekAnimator = ObjectAnimator.ofInt(seekbar1, "progress", new int[] {seekbar1.getProgress(), masculine.value});
            ObjectAnimator localSeekAnimator1 = controller.seekAnimator;
            if (localSeekAnimator1 != null) {
                localSeekAnimator1.setDuration(400L);
            }
            ObjectAnimator localSeekAnimator2 = controller.seekAnimator;
            if (localSeekAnimator2 != null) {
                localSeekAnimator2.start();
            }
            ObjectAnimator localSeekAnimator3 = controller.seekAnimator;
            if (localSeekAnimator3 != null) {
                localSeekAnimator3.setAutoCancel(true);
            }
        }
        // The effect is applied whether or not seekbar1 exists.
        controller.activity.setEffectState(normal2, "normal");
    }

    public BoyPresetClickListener2(EffectAdapter.EffectViewHolder $holder, EffectAdapter $controller, runtime.IntHolder $masculine, runtime.IntHolder $pitch, runtime.IntHolder $mid, runtime.IntHolder $treble, float[] $normal2) {
        this.masculine = $masculine;
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.controller = $controller;
        this.holder = $holder;
    }
}

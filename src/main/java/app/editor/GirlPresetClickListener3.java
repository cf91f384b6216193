package app.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

/**
 * Click handler that resets the three girl-voice controls to their neutral value of 50, saves
 * them, animates the seekbars back and applies the effect.
 */
public final class GirlPresetClickListener3 implements View.OnClickListener {
    public final runtime.IntHolder pitch;
    public final runtime.IntHolder mid;
    public final runtime.IntHolder treble;
    public final float[] normal2;
    public final EffectAdapter2 owner;
    public final EffectAdapter2.EffectViewHolder holder;

    @Override
    public final void onClick(View v) {
        runtime.IntHolder pitch = this.pitch;
        runtime.IntHolder mid = this.mid;
        runtime.IntHolder treble = this.treble;
        float[] normal2 = this.normal2;
        EffectAdapter2 owner = this.owner;
        EffectAdapter2.EffectViewHolder holder = this.holder;
        runtime.Preconditions.checkParameter(pitch, "$pitch");
        runtime.Preconditions.checkParameter(mid, "$mid");
        runtime.Preconditions.checkParameter(treble, "$treble");
        runtime.Preconditions.checkParameter(normal2, "$normal2");
        runtime.Preconditions.checkParameter(owner, "this$0");
        runtime.Preconditions.checkParameter(holder, "$holder");

        pitch.value = 50;
        mid.value = 50;
        treble.value = 50;
        // With all three at 50, normal2[1] = 50/4 - 12.5 = 0, and normal2[2] and normal2[5] = 5 -
        // 4 = 1. The two-part mapping meets at 5 (5/5 = 1 and 5 - 4 = 1), so it has no jump.
        normal2[1] = ((pitch.value / (float)4) - 12.5f);
        normal2[2] = (mid.value/(float)10)<5f ? (mid.value/(float)10)/5f : (mid.value/(float)10)-4f;
        normal2[5] = (treble.value/(float)10)<5f ? (treble.value/(float)10)/5f : (treble.value/(float)10)-4f;
        MusicEditorActivity activity = owner.activity;
        SharedPreferences.Editor editorPrefs = util.PrefsHelper.editDefault(activity, "context", activity, "getDefaultSharedPreferences(context).edit()");
        editorPrefs.putInt("girl_girly", pitch.value);
        editorPrefs.putInt("girl_pitch_loud", mid.value);
        editorPrefs.putInt("girl_voice_tone", treble.value);
        editorPrefs.apply();
        SharkCircleSeekbarButton seekBar1 = holder.seekbar1;
        if (seekBar1 != null) {
            // Bar targets invert the seek listeners' formulas: pitch - 50 = 0, 70 - mid = 20 and
            // treble - 10 = 40. Bars 2 and 3 land where their labels read "0dp".
            ObjectAnimator anim1 = ObjectAnimator.ofInt(seekBar1, "progress", new int[] {seekBar1.getProgress(), pitch.value-50});
            SharkCircleSeekbarButton seekBar2 = holder.seekbar2;
            ObjectAnimator anim2 = ObjectAnimator.ofInt(seekBar2, "progress", new int[] {seekBar2 != null ? seekBar2.getProgress() : 0, 70-mid.value});
            SharkCircleSeekbarButton seekBar3 = holder.seekbar3;
            ObjectAnimator anim3 = ObjectAnimator.ofInt(seekBar3, "progress", new int[] {seekBar3 != null ? seekBar3.getProgress() : 0, treble.value-10});
            // Auto-cancel lets a later progress animation on the same bar replace this one rather
            // than run alongside it.
            anim1.setAutoCancel(true);
            anim2.setAutoCancel(true);
            anim3.setAutoCancel(true);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anim1, anim2, anim3);
            animatorSet.setDuration(400L);
            animatorSet.start();
        }
        // This runs even when seekbar1 is null, so the effect is applied without any animation.
        owner.activity.setEffectState(normal2, "normal");
    }

    public GirlPresetClickListener3(runtime.IntHolder $pitch, runtime.IntHolder $mid, runtime.IntHolder $treble, float[] $normal2, EffectAdapter2 $owner, EffectAdapter2.EffectViewHolder $holder) {
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.owner = $owner;
        this.holder = $holder;
    }
}

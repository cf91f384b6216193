/*
 * Applies the boy voice preset. It writes masculine 10 and the derived pitch, mid and treble into
 * shared IntRef boxes, then converts them into entries 1, 2 and 5 of normal2. It saves masculine,
 * glides seekbar1 to it and sends normal2 to MusicEditorActivity. The boxes and the array are
 * references shared with whoever created the listener, so later readers see the preset values.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Click handler for the boy preset. It sets masculine to 10 along with its derived values, saves
 * only masculine, animates seekbar1 to it and applies the effect.
 */
public final class BoyVoicePresetClickListener implements View.OnClickListener {
    public final Ref.IntRef masculine;
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final float[] normal2;
    public final EffectAdapter controller;
    /**
     * holder.seekbar1 may be null; in that case only the animation is skipped.
     */
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View v) {
        Ref.IntRef masculine = this.masculine;
        Ref.IntRef pitch = this.pitch;
        Ref.IntRef mid = this.mid;
        Ref.IntRef treble = this.treble;
        float[] normal2 = this.normal2;
        EffectAdapter controller = this.controller;
        EffectAdapter.EffectViewHolder holder = this.holder;

        masculine.element = 10;
        pitch.element = 40;
        // This matches BoyMasculineSeekListener's derivation with masculine 10: pitch 40 (50 -
        // 10), mid 60, treble 30.
        mid.element = 50 + masculine.element;
        treble.element = 50 - masculine.element * 2;
        // normal2[1] = 40/4 - 12.5 = -2.5. Mid 6 is at least 5, so normal2[2] = 6 - 4 = 2. Treble
        // 3 is under 5, so normal2[5] = 3/5 = 0.6.
        normal2[1] = ((pitch.element / (float)4) - 12.5f);
        // Mid and treble share a two-piece rule: level / 5 below 5, and level - 4 from 5 on. Both
        // pieces give 1 at level 5.
        normal2[2] = (mid.element/(float)10)<5f ? (mid.element/(float)10)/5f : (mid.element/(float)10)-4f;
        normal2[5] = (treble.element/(float)10)<5f ? (treble.element/(float)10)/5f : (treble.element/(float)10)-4f;
        // The adapter's activity serves both as the context for preferences and, further down, as
        // the target of the effect.
        MusicEditorActivity activity = controller.activity;
        // Only boy_masculine is stored, because pitch, mid and treble follow from it by the
        // formulas above.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("boy_masculine", masculine.element)
                .apply();
        SharkCircleSeekbarButton seekbar1 = holder.seekbar1;
        if (seekbar1 != null) {
            // The animator is kept on the adapter, so each tap replaces the stored reference. The
            // bar's progress equals masculine directly.
            controller.animator = ObjectAnimator.ofInt(seekbar1, "progress", new int[] {seekbar1.getProgress(), masculine.element});
            ObjectAnimator localSeekAnimator1 = controller.animator;
            if (localSeekAnimator1 != null) {
                localSeekAnimator1.setDuration(400L);
            }
            // Auto-cancel is set before start, so starting cancels an earlier tap's animator.
            ObjectAnimator localSeekAnimator2 = controller.animator;
            if (localSeekAnimator2 != null) {
                localSeekAnimator2.setAutoCancel(true);
            }
            ObjectAnimator localSeekAnimator3 = controller.animator;
            if (localSeekAnimator3 != null) {
                // The animator sets progress through the seekbar's setProgress, stepping from its
                // current value to 10 over 400 ms.
                localSeekAnimator3.start();
            }
        }
        // The effect is applied whether or not seekbar1 exists.
        controller.activity.setEffectState(normal2, "normal");
    }

    /**
     * The parameter order differs from the field order: holder and adapter come first, then the
     * four boxes and the array.
     */
    public BoyVoicePresetClickListener(EffectAdapter.EffectViewHolder $holder, EffectAdapter $controller, Ref.IntRef $masculine, Ref.IntRef $pitch, Ref.IntRef $mid, Ref.IntRef $treble, float[] $normal2) {
        this.masculine = $masculine;
        this.pitch = $pitch;
        this.mid = $mid;
        this.treble = $treble;
        this.normal2 = $normal2;
        this.controller = $controller;
        this.holder = $holder;
    }
}

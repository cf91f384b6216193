package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;

/**
 * Bass booster "normal" button: bass back to 50 (gain 1.0), stored under "bass", knob animated.
 */
public final class BassNormalClickListener implements View.OnClickListener {
    public final Ref.IntRef bass;
    public final float[] eqValues;
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;

    public BassNormalClickListener(Ref.IntRef bass, float[] eqValues, EffectsPanel owner, EffectsPanel.EffectViewHolder holder) {
        this.bass = bass;
        this.eqValues = eqValues;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // 50 gives 50 / 10 = 5, not below 5, so the gain is 5 - 4 = 1.
        bass.element = 50;

        float bass1 = (float) ((Number) bass.element).intValue() / 10f;
        if (bass1 < 5f)
            eqValues[2] = bass1 / 5f;
        else eqValues[2] = bass1 - 4f;
        MusicEditorActivity mContext = owner.activity;
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("bass", bass.element).apply();
        SharkCircleSeekbarButton seekBar = holder.seekbar1;
        if (seekBar != null) {
            ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", new int[]{seekBar.getProgress(), bass.element});
            owner.animator = anim;

            if (anim != null)
                anim.setDuration(400);

            anim = owner.animator;
            if (anim != null)
                anim.setAutoCancel(true);

            anim = owner.animator;
            if (anim != null)
                anim.start();
        }
        owner.activity.setEffectState(eqValues, "normal");
    }
}

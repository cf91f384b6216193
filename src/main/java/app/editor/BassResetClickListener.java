package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import app.prefs.PrefsEditorHelper;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import fc.f_2;
import fc.l_2;

/**
 * Click handler that resets the bass level to 60, stores it, animates the bass seekbar to it and
 * reapplies the gains through the activity.
 */
public final class BassResetClickListener implements View.OnClickListener {

    public final l_2 bass;
    public final float[] eqValues;

    public final EffectsPanel owner;

    public final EffectsPanel.EqualizerHolder holder;

    @Override
    public final void onClick(View view) {
        l_2 bass = this.bass;
        float[] eqValues = this.eqValues;
        EffectsPanel owner = this.owner;
        EffectsPanel.EqualizerHolder holder = this.holder;

        f_2.e(bass, "$bass");
        f_2.e(eqValues, "$normal3");
        f_2.e(owner, "this$0");
        f_2.e(holder, "$holder");


        // 60 gives 60 / 10 = 6, not below 5, so eqValues[2] becomes 6 - 4 = 2.
        bass.q = 60;
        // levels under 50 scale to a gain of 0..1, from 50 on every 10 steps add 1
        float bass1 = bass.q / 10f;
       if (!(bass1 < 5f))
        {
            eqValues[2] = bass1 - 4f;
        }
        else {
           eqValues[2] = bass1 / 5f;
        }

        MusicEditorActivity mContext = owner.activity;
        // Persisted under "bass", so a later read of that key starts from 60.
        PrefsEditorHelper.edit(mContext, "context", mContext, "getDefaultSharedPreferences(context).edit()").putInt("bass", bass.q).apply();

        SharkCircleSeekbarButton seekbar = holder.bassSeekbar;
        if (seekbar != null) {

            seekbar = holder.bassSeekbar;
            // Animating from the knob's current progress makes it glide rather than jump.
            ObjectAnimator anim = ObjectAnimator.ofInt(seekbar, "progress", new int[]{seekbar.getProgress(), bass.q});


            // Replaces whatever animator owner held before.
            owner.animator = anim;
            if (anim != null) {
                anim.setDuration(400L);
            }

            anim = owner.animator;
            if (anim != null) {
                anim.setAutoCancel(true);
            }

            anim = owner.animator;
            if (anim != null) {
                anim.start();
            }
        }

        owner.activity.setEffectState(eqValues, "normal");
    }

    public BassResetClickListener(EffectsPanel.EqualizerHolder holder, EffectsPanel owner, l_2 bass, float[] eqValues) {
        this.bass = bass;
        this.eqValues = eqValues;
        this.owner = owner;
        this.holder = holder;
    }

}

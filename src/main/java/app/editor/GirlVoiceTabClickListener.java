/*
 * Builds the girl voice controls each time the tab is clicked. It cancels animations left from
 * another tab, shows the single girly seekbar and hides the second advanced part. It reads girly
 * from preferences, derives pitch, mid and treble from it, and writes their gains into the shared
 * array. It then hands fresh Ref holders and that array to new seek, preset and reset listeners,
 * so all three edit the same state. Finally it selects effect 6 in the activity with that array.
 */
package app.editor;

import android.view.View;

import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import kotlin.jvm.internal.Ref;

/**
 * Girl voice cell (id 6): one "girly" knob (stored as "girl_feminine", default 10, max 20) from which
 * pitch and treble rise and the low band falls, like the boy voice tab.
 */
public final class GirlVoiceTabClickListener implements View.OnClickListener {
    public final EffectsPanel owner;
    public final Ref.ObjectRef<float[]> values;
    public final EffectsPanel.EffectViewHolder holder;

    public GirlVoiceTabClickListener(EffectsPanel owner, Ref.ObjectRef<float[]> values, EffectsPanel.EffectViewHolder holder) {
        this.owner = owner;
        this.values = values;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (owner.animator != null) {
            owner.animator.cancel();
        }
        if (owner.animatorSet != null) {
            owner.animatorSet.cancel();
        }
        // Nulled after cancelling, so a later tab click finds nothing stale to cancel.
        owner.animator = null;
        owner.animatorSet = null;
        if (holder.seekbar1 != null) {
            holder.seekbar1.setVisibility(View.VISIBLE);
        }
        if (holder.progressLabel1 != null) {
            holder.progressLabel1.setVisibility(View.VISIBLE);
        }
        if (holder.seekLabel1 != null) {
            holder.seekLabel1.setVisibility(View.VISIBLE);
            holder.seekLabel1.setText(R.string.girly);
        }
        if (holder.layoutAdvancePart2 != null) {
            holder.layoutAdvancePart2.setVisibility(View.GONE);
        }
        float[] normal = values.element;
        Ref.IntRef girly = new Ref.IntRef();
        girly.element = PreferenceManager.getDefaultSharedPreferences(owner.activity).getInt("girl_feminine", 10);
        Ref.IntRef pitch = new Ref.IntRef();
        // With the default girly 10, pitch is 70, mid 30 and treble 70, which map below to 5.0,
        // 0.6 and 3.0. At girly 20 they map to 10.0, 0.2 and 5.0.
        pitch.element = 50 + girly.element * 2;
        Ref.IntRef mid = new Ref.IntRef();
        mid.element = 50 - girly.element * 2;
        Ref.IntRef treble = new Ref.IntRef();
        treble.element = 50 + girly.element * 2;
        normal[1] = pitch.element / 4F - 12.5F;
        float level = mid.element / 10F;
        normal[2] = level < 5F ? level / 5F : level - 4F;
        level = treble.element / 10F;
        normal[5] = level < 5F ? level / 5F : level - 4F;
        if (holder.seekbar1 != null) {
            // The max is set before the progress, so a stored girly up to 20 is not clamped by a
            // smaller max left from another tab.
            holder.seekbar1.setMax(20);
            holder.seekbar1.setProgress(girly.element);
            holder.seekbar1.setOnProgressChangedListener(new GirlVoiceSeekListener(holder, owner, girly, pitch, mid, treble, normal));
        }
        if (holder.progressLabel1 != null) {
            holder.progressLabel1.setText(girly.element + "dp");
        }
        if (holder.btnDefault != null) {
            holder.btnDefault.setOnClickListener(new GirlVoicePresetClickListener(holder, owner, girly, pitch, mid, treble, normal));
        }
        if (holder.btnNormal != null) {
            holder.btnNormal.setOnClickListener(new GirlVoiceResetClickListener(holder, owner, girly, pitch, mid, treble, normal));
        }
        MusicEditorActivity.selectEffect(owner.activity, normal, 6, R.string.girl_voice);
    }
}

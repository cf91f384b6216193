/*
 * Builds the music pro panel on a tab click. It stops leftover animations, switches which rows are
 * visible, relabels four knobs, reads four stored levels from default shared preferences and turns
 * them into array slots. The steps run in a fixed order: each knob gets its progress before its
 * listener is replaced, and selectEffect runs only after every slot is filled. Every click makes
 * four fresh Ref.IntRef holders that the new preset, reset and seek listeners share, so a second
 * click rebinds everything to new holders.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Click handler for the music pro tab: hides the first knob, shows advancePart2 and advancePart3, loads
 * four stored levels, turns them into gains, syncs the seekbars and binds fresh listeners.
 */
public final class MusicProTabClickListener implements View.OnClickListener {

    /**
     * Adapter whose activity is used for preferences and effects, and whose animator and
     * animatorSet fields are cancelled and cleared.
     */
    public final EffectAdapter owner;

    /**
     * Shared effect array. This click writes slots 2 through 5 and leaves the other slots as they
     * were.
     */
    public final float[] eqValues;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View view) {

        EffectAdapter owner = this.owner;
        float[] eqValues = this.eqValues;
        EffectAdapter.EffectViewHolder holder = this.holder;



        // Stop animations left over from the previous tab before its seekbars are reset or hidden,
        // then clear both references so they are never cancelled twice.
        Animator animator = owner.animator;
        if (animator != null) {
            animator.cancel();
        }

        AnimatorSet animatorSet = owner.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        owner.animator = null;
        owner.animatorSet = null;

        // Knob 1 with its text and label is hidden. The reverb, bass, treble and mid knobs are 2
        // to 5.
        View row = holder.seekbar1;
        if (row != null) {
            row.setVisibility(View.GONE);
        }

        row = holder.progressText1;
        if (row != null) {
            row.setVisibility(View.GONE);
        }

        row = holder.seekLabel1;
        if (row != null) {
            row.setVisibility(View.GONE);
        }

        // Both parts are made visible on every click, whatever state they were left in.
        row = holder.advancePart2;
        if (row != null) {
            row.setVisibility(View.VISIBLE);
        }

        row = holder.advancePart3;
        if (row != null) {
            row.setVisibility(View.VISIBLE);
        }

        // The same holder's seekLabel2 reads echo on the studio tab, so every label is set again
        // here.
        TextView label = holder.seekLabel2;
        if (label != null) {
            label.setText(R.string.reverberation);
        }

        label = holder.seekLabel3;
        if (label != null) {
            label.setText(R.string.bass);
        }

        label = holder.seekLabel4;
        if (label != null) {
            label.setText(R.string.treble);
        }

        label = holder.seekLabel5;
        if (label != null) {
            label.setText(R.string.mid);
        }

        // Each level lives in its own holder object, and the same objects go to the reset, apply
        // and seek listeners below, so a change made by one is seen by the others.
        Ref.IntRef reverb = new Ref.IntRef();
        MusicEditorActivity mContext = owner.activity;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Defaults when a key is unset: reverb 40, bass 70, treble 60, mid 55.
        reverb.element = pref.getInt("mp_reverberation", 40);

        // Each level does its own preferences lookup on the same activity.
        Ref.IntRef bass = new Ref.IntRef();
        mContext = owner.activity;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        bass.element = pref.getInt("mp_bass", 70);

        Ref.IntRef treble = new Ref.IntRef();
         mContext = owner.activity;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        treble.element = pref.getInt("mp_treble", 60);

        Ref.IntRef mid = new Ref.IntRef();
        mContext = owner.activity;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        mid.element = pref.getInt("mp_mid", 55);

        // Reverb maps linearly: 40 becomes 0.4. Slots used here: 3 reverb, 2 bass, 4 mid, 5
        // treble.
        float level = reverb.element / 100f;
        eqValues[3] = level;
        // levels under 50 scale to a gain of 0..1, from 50 on every 10 steps add 1
        level = bass.element / 10f;


        if (!(level < 5f)) {
            // The default 70 gives 7 - 4 = 3.
            eqValues[2] = level - 4f;
        } else {
            // Below 50, for example 30 gives 3 / 5 = 0.6. At 50 both branches give 1.0, so the
            // curve has no jump.
            eqValues[2] = level / 5f;
        }

        // The treble default 60 gives 6 - 4 = 2 in slot 5.
        level = treble.element / 10f;

        if (!(level < 5f)) {
            eqValues[5] = level - 4f;
        } else {
            eqValues[5] = level / 5f;
        }

        // The mid default 55 gives 5.5 - 4 = 1.5 in slot 4.
        level = mid.element / 10f;

        if (!(level < 5f)) {
            eqValues[4] = level - 4f;
        } else {
            eqValues[4] = level / 5f;
        }

        SharkCircleSeekbarButton seekbar = holder.seekbar2;
        if (seekbar != null) {
            // Every knob on this tab runs 0..100.
            seekbar.setMax(100);
        }

        seekbar = holder.seekbar2;
        if (seekbar != null) {
            seekbar.setProgress(reverb.element);
        }

        // Reverb shows its raw level, so the default reads "40dp".
        TextView valueText = holder.progressText2;
        if (valueText != null) {
            StringBuilder text = new StringBuilder();
            text.append(reverb.element);
            text.append("dp");
            valueText.setText(text.toString());
        }

        seekbar = holder.seekbar3;
        if (seekbar != null) {
            seekbar.setMax(100);
        }

        seekbar = holder.seekbar3;
        if (seekbar != null) {
            seekbar.setProgress(bass.element);
        }

        valueText = holder.progressText3;
        if (valueText != null) {

            StringBuilder text = new StringBuilder();
            // Bass, treble and mid show an offset from 50, so 70 reads "20dp" and 40 reads
            // "-10dp"; reverb shows its raw level.
            text.append(bass.element - 50);
            text.append("dp");

            valueText.setText(text.toString());
        }

        seekbar = holder.seekbar4;
        if (seekbar != null) {
            seekbar.setMax(100);
        }

        seekbar = holder.seekbar4;
        if (seekbar != null) {
            seekbar.setProgress(treble.element);
        }

        valueText = holder.progressText4;
        if (valueText != null) {
            StringBuilder text = new StringBuilder();
            text.append(treble.element - 50);
            text.append("dp");

            valueText.setText(text.toString());
        }

        seekbar = holder.seekbar5;
        if (seekbar != null) {
            seekbar.setMax(100);
        }

        seekbar = holder.seekbar5;
        if (seekbar != null) {
            seekbar.setProgress(mid.element);
        }

        valueText = holder.progressText5;
        if (valueText != null) {

            StringBuilder text = new StringBuilder();
            text.append(mid.element - 50);
            text.append("dp");

            valueText.setText(text.toString());
        }

        View button = holder.defaultButton;
        if (button != null) {
            // These replace the listeners set by whichever tab was shown before.
            button.setOnClickListener(new MusicProPresetClickListener(holder, owner, reverb, bass, treble, mid, eqValues));
        }

        button = holder.normalButton;
        if (button != null) {
            // The reset listener gets the same four holders and array as the preset and seek
            // listeners.
            button.setOnClickListener(new MusicProResetClickListener(holder, owner, reverb, bass, treble, mid, eqValues));
        }

        seekbar = holder.seekbar2;
        if (seekbar != null) {
            // Each seek listener gets only its own holder, together with the whole shared array.
            seekbar.setOnProgressChangedListener(new MusicProReverbSeekListener(holder, owner, reverb, eqValues));
        }

        seekbar = holder.seekbar3;
        if (seekbar != null) {
            seekbar.setOnProgressChangedListener(new BassSeekListener(holder, owner, bass, eqValues));
        }

        seekbar = holder.seekbar4;
        if (seekbar != null) {
            seekbar.setOnProgressChangedListener(new TrebleSeekListener(holder, owner, treble, eqValues));
        }

        seekbar = holder.seekbar5;
        if (seekbar != null) {
            seekbar.setOnProgressChangedListener(new MidSeekListener(holder, owner, mid, eqValues));
        }

        // Applied last, after all four slots have been written.
        MusicEditorActivity.selectEffect(owner.activity, eqValues, 3, R.string.music_pro);
    }

    /**
     * Only stores the adapter, array and row views; nothing is read until a click.
     */
    public MusicProTabClickListener(EffectAdapter owner, float[] eqValues, EffectAdapter.EffectViewHolder holder) {
        this.owner = owner;
        this.eqValues = eqValues;
        this.holder = holder;
    }

}

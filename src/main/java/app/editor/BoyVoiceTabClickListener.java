/*
 * Selects the boy-voice effect when its tab is clicked. It stops any running seekbar animation,
 * shows the single seekbar row and hides advanced parts 2 and 3. It then reads the stored
 * masculine level and derives the pitch, bass and mid entries of the shared eqValues array. The
 * preset button, normal button and seekbar are wired to listeners that receive the same level
 * holders and array. Finally the activity is told the effect is selected, with index 4.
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

public final class BoyVoiceTabClickListener implements View.OnClickListener {

    public final EffectAdapter owner;

    public final float[] eqValues;

    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View view) {
        EffectAdapter owner = this.owner;
        float[] eqValues = this.eqValues;
        EffectAdapter.EffectViewHolder holder = this.holder;



        // Both animators are cancelled and cleared so an animation from an earlier selection does
        // not keep moving the seekbar after it is reconfigured below.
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

        View row = holder.seekbar1;
        if (row != null) {

            row.setVisibility(View.VISIBLE);
        }

        row = holder.progressText1;
        if (row != null) {

            row.setVisibility(View.VISIBLE);
        }

        row = holder.seekLabel1;
        if (row != null) {

            row.setVisibility(View.VISIBLE);
        }

        row = holder.advancePart2;
        if (row != null) {

            row.setVisibility(View.GONE);
        }


        row = holder.advancePart3;
        if (row != null) {

            row.setVisibility(View.GONE);
        }


        Ref.IntRef masculine = new Ref.IntRef();
        MusicEditorActivity mContext = owner.activity;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);

        // When "boy_masculine" has never been stored, the level defaults to 10.
        masculine.element = pref.getInt("boy_masculine", 10);
        // the masculine level lowers the pitch and mid and raises the bass
        Ref.IntRef pitch = new Ref.IntRef();

        // Worked example with the default level 10: pitch is 40, bass is 60 and mid is 50 - 20 =
        // 30.
        pitch.element = 50 - masculine.element;

        Ref.IntRef bass = new Ref.IntRef();

        bass.element = masculine.element + 50;

        Ref.IntRef mid = new Ref.IntRef();
        mid.element = 50 - masculine.element * 2;

        float level = pitch.element / 4f;
        // Pitch 40 gives 40 / 4 = 10, and 10 - 12.5 = -2.5 is stored in eqValues[1]. Level 0 gives
        // pitch 50, which maps to exactly 0.
        eqValues[1] = level - 12.5f;

        level = bass.element / 10f;
        // Levels below 5 are scaled into 0..1 by dividing by 5. Levels from 5 up subtract 4, so
        // level 5 maps to 1 on both sides. Bass 60 gives level 6 and an entry of 2.0.
        if (level < 5f) {
            eqValues[2] = level / 5f;
        } else {

            eqValues[2] = level - 4f;
        }
        level = mid.element / 10f;
        if (level < 5f) {
            // Mid 30 gives level 3, which is below 5, so eqValues[5] is 3 / 5 = 0.6.
            eqValues[5] = level / 5f;
        } else {
            eqValues[5] = level - 4f;
        }
        SharkCircleSeekbarButton seekbar = holder.seekbar1;
        if (seekbar != null) {
            seekbar.setMax(20);
        }

        seekbar = holder.seekbar1;
        if (seekbar != null) {
            seekbar.setProgress(masculine.element);
        }

        TextView valueText = holder.progressText1;
        if (valueText != null) {

            StringBuilder text = new StringBuilder();
            // The level is shown as a number followed by "dp", for example "10dp".
            text.append(masculine.element);
            text.append("dp");

            valueText.setText(text.toString());
        }

        View button = holder.defaultButton;
        if (button != null) {
            // The same holders are shared, so a seek changes the values that the preset and reset
            // listeners later read.
            button.setOnClickListener(new BoyVoicePresetClickListener(holder, owner, masculine, pitch, bass, mid, eqValues));
        }

        button = holder.normalButton;
        if (button != null) {
            button.setOnClickListener(new BoyDefaultClickListener(holder, owner, masculine, pitch, bass, mid, eqValues));
        }

        seekbar = holder.seekbar1;
       if (seekbar != null)
       {
           seekbar.setOnProgressChangedListener(new BoyMasculineSeekListener(holder, owner, masculine, pitch, bass, mid, eqValues));
       }

        // The shared first row's label is set to the masculine level, since it is the only seek
        // row left visible.
        TextView label = holder.seekLabel1;
        if(label != null) {

            label.setText(R.string.masculine_level);

        }
        // The activity receives the freshly filled eqValues together with index 4 and the
        // boy_voice title.
        MusicEditorActivity.selectEffect(owner.activity, eqValues, 4, R.string.boy_voice);
    }

    public BoyVoiceTabClickListener(EffectAdapter owner, float[] eqValues, EffectAdapter.EffectViewHolder holder) {
        this.owner = owner;
        this.eqValues = eqValues;
        this.holder = holder;
    }

}

/*
 * Click handler for the pro music reset button; it follows the same steps as the preset button but
 * with neutral values. It sets reverb to 0 and bass, treble and mid to 50, writes gains 0, 1.0,
 * 1.0 and 1.0 into slots 3, 2, 5 and 4 of the shared array, and saves all four mp_ keys in one
 * apply. It animates the four knobs together when the reverb knob is bound, and applies the array
 * to the activity.
 */
package app.editor;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Resets the knobs to their defaults and applies them the same way, still under the label normal.
 */
public final class MusicProResetClickListener implements View.OnClickListener {
    /**
     * Adapter that holds the shared animatorSet slot, which each click overwrites with a new set,
     * and the activity that receives the preferences and the effect.
     */
    public final EffectAdapter owner;
    /**
     * Knob holders are written in place, so other holders of the same objects read the neutral
     * values afterwards.
     */
    public final Ref.IntRef reverbRef;
    public final Ref.IntRef bassRef;
    public final Ref.IntRef trebleRef;
    public final Ref.IntRef midRef;
    public final float[] gains;
    public final EffectAdapter.EffectViewHolder holder;

    /**
     * The four holders share one type, so callers must pass reverb, bass, treble, mid in this
     * order. A swap still compiles and saves values under the wrong keys.
     */
    public MusicProResetClickListener(EffectAdapter.EffectViewHolder holder, EffectAdapter effectAdapter, Ref.IntRef intRef, Ref.IntRef intRef2, Ref.IntRef intRef3, Ref.IntRef intRef4, float[] fArr) {
        reverbRef = intRef;
        bassRef = intRef2;
        trebleRef = intRef3;
        midRef = intRef4;
        gains = fArr;
        owner = effectAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Ref.IntRef intRef = reverbRef;
        Ref.IntRef intRef2 = bassRef;
        Ref.IntRef intRef3 = trebleRef;
        Ref.IntRef intRef4 = midRef;
        float[] fArr = gains;
        EffectAdapter effectAdapter = owner;
        EffectAdapter.EffectViewHolder effectViewHolder = holder;
        // If a field is null, these checks throw before any holder, slot or preference is changed.
        Intrinsics.checkNotNullParameter(intRef, "$mpReverberation");
        Intrinsics.checkNotNullParameter(intRef2, "$mpBass");
        Intrinsics.checkNotNullParameter(intRef3, "$mpTreble");
        Intrinsics.checkNotNullParameter(intRef4, "$mpMid");
        Intrinsics.checkNotNullParameter(fArr, "$normal1");
        Intrinsics.checkNotNullParameter(effectAdapter, "this$0");
        Intrinsics.checkNotNullParameter(effectViewHolder, "$holder");

        // Reverb 0 gives gain 0; 50 on the other knobs maps to exactly 1.0.
        intRef.element = 0;
        intRef2.element = 50;
        intRef3.element = 50;
        intRef4.element = 50;

        // Writes gains indices 2 to 5 only; every other entry keeps its value. 50/10 is 5, not
        // below 5, so 5 minus 4 gives 1.0.
        fArr[3] = intRef.element / 100.0f;
        float f = intRef2.element / 10.0f;
        fArr[2] = f < 5.0f ? f / ((float) 5) : f - 4.0f;
        float f2 = intRef3.element / 10.0f;
        fArr[5] = f2 < 5.0f ? f2 / ((float) 5) : f2 - 4.0f;
        // Uses the literal 50, so it matches midRef only while midRef is set to 50 above.
        float f3 = 50 / 10.0f;
        fArr[4] = f3 < 5.0f ? f3 / ((float) 5) : f3 - 4.0f;

        MusicEditorActivity musicEditorActivity = effectAdapter.activity;
        // One editor with a single apply, so all four keys change in memory together.
        PreferenceManager.getDefaultSharedPreferences(musicEditorActivity).edit()
                .putInt("mp_reverberation", intRef.element)
                .putInt("mp_bass", intRef2.element)
                .putInt("mp_treble", intRef3.element)
                .putInt("mp_mid", intRef4.element)
                .apply();

        SharkCircleSeekbarButton sharkCircleSeekbarButton = effectViewHolder.seekbar2;
        // Seekbars animate only when the reverb bar is bound; a missing bass, treble or mid bar
        // starts its animation from 0.
        if (sharkCircleSeekbarButton != null) {
            int i3 = 0;
            // The reverb knob is seekbar2, bass is seekbar3, treble is seekbar4 and mid is
            // seekbar5. Each one moves from its current progress to the reset value.
            ObjectAnimator ofInt = ObjectAnimator.ofInt(sharkCircleSeekbarButton, "progress", new int[]{sharkCircleSeekbarButton.getProgress(), intRef.element});
            SharkCircleSeekbarButton sharkCircleSeekbarButton2 = effectViewHolder.seekbar3;
            ObjectAnimator ofInt2 = ObjectAnimator.ofInt(sharkCircleSeekbarButton2, "progress", new int[]{sharkCircleSeekbarButton2 != null ? sharkCircleSeekbarButton2.getProgress() : 0, intRef2.element});
            SharkCircleSeekbarButton sharkCircleSeekbarButton3 = effectViewHolder.seekbar4;
            ObjectAnimator ofInt3 = ObjectAnimator.ofInt(sharkCircleSeekbarButton3, "progress", new int[]{sharkCircleSeekbarButton3 != null ? sharkCircleSeekbarButton3.getProgress() : 0, intRef3.element});
            SharkCircleSeekbarButton sharkCircleSeekbarButton4 = effectViewHolder.seekbar5;
            if (sharkCircleSeekbarButton4 != null) {
                i3 = sharkCircleSeekbarButton4.getProgress();
            }
            // i3 is the mid knob's progress, defaulting to 0 when that knob is absent.
            ObjectAnimator ofInt4 = ObjectAnimator.ofInt(sharkCircleSeekbarButton4, "progress", new int[]{i3, intRef4.element});
            // Auto-cancel stops an earlier animator on the same bar and property, so repeated
            // clicks do not animate against each other.
            ofInt.setAutoCancel(true);
            ofInt2.setAutoCancel(true);
            ofInt3.setAutoCancel(true);
            ofInt4.setAutoCancel(true);
            // The new set replaces the adapter's previous one, and all four knobs move together
            // over 400 ms.
            effectAdapter.animatorSet = new AnimatorSet();
            AnimatorSet animatorSet = effectAdapter.animatorSet;
            if (animatorSet != null) {
                animatorSet.playTogether(new Animator[]{ofInt, ofInt2, ofInt3, ofInt4});
            }
            AnimatorSet animatorSet2 = effectAdapter.animatorSet;
            if (animatorSet2 != null) {
                animatorSet2.setDuration(400);
            }
            AnimatorSet animatorSet3 = effectAdapter.animatorSet;
            if (animatorSet3 != null) {
                animatorSet3.start();
            }
        }
        // Applied even when no knobs are bound, under the normal label like the preset.
        effectAdapter.activity.setEffectState(fArr, "normal");
    }
}

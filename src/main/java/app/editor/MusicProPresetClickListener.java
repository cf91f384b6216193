/*
 * Click handler for the pro music preset button. It sets the shared reverb, bass, treble and mid
 * holders to fixed knob values, converts them into gains in slots 3, 2, 5 and 4 of the shared
 * array, and saves all four under their mp_ keys in one apply. When the reverb knob is bound, it
 * animates the four knobs together through a new AnimatorSet stored on the adapter. In every case
 * it applies the array to the activity under the normal label.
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
 * Applies the normal preset: fixed knob values, mapped into gains, saved to preferences, animated
 * onto the seekbars, then pushed to the editor.
 */
public final class MusicProPresetClickListener implements View.OnClickListener {
    /**
     * Adapter whose animatorSet slot is replaced on each click, and whose activity receives both
     * the preferences and the effect.
     */
    public final EffectAdapter owner;
    /**
     * Knob holders are written in place, so any other listener holding the same objects sees the
     * preset values afterwards.
     */
    public final Ref.IntRef reverbRef;
    public final Ref.IntRef bassRef;
    public final Ref.IntRef trebleRef;
    public final Ref.IntRef midRef;
    public final float[] gains;
    public final EffectAdapter.EffectViewHolder holder;

    /**
     * All four holders share one type, so the caller must pass them in the order reverb, bass,
     * treble, mid. A swapped pair still compiles and silently saves values under the wrong keys.
     */
    public MusicProPresetClickListener(EffectAdapter.EffectViewHolder holder, EffectAdapter effectAdapter, Ref.IntRef intRef, Ref.IntRef intRef2, Ref.IntRef intRef3, Ref.IntRef intRef4, float[] fArr) {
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
        // Each check throws at once if a field is null, before any holder, slot or preference is
        // touched.
        Intrinsics.checkNotNullParameter(intRef, "$mpReverberation");
        Intrinsics.checkNotNullParameter(intRef2, "$mpBass");
        Intrinsics.checkNotNullParameter(intRef3, "$mpTreble");
        Intrinsics.checkNotNullParameter(intRef4, "$mpMid");
        Intrinsics.checkNotNullParameter(fArr, "$normal1");
        Intrinsics.checkNotNullParameter(effectAdapter, "this$0");
        Intrinsics.checkNotNullParameter(effectViewHolder, "$holder");

        // Knob positions for this preset; reverb 40 becomes gain 0.4.
        intRef.element = 40;
        intRef2.element = 70;
        intRef3.element = 60;
        intRef4.element = 55;

        // Writes the reverb, bass, mid and treble slots (3, 2, 4, 5) only; every other entry keeps its value. Knobs map as
        // value/10 below 5 giving value/50, otherwise value/10 minus 4, so 50 gives 1.0 from both
        // sides: bass 70 gives 3.0, treble 60 gives 2.0.
        fArr[3] = intRef.element / 100.0f;
        float f = intRef2.element / 10.0f;
        fArr[2] = f < 5.0f ? f / ((float) 5) : f - 4.0f;
        float f2 = intRef3.element / 10.0f;
        fArr[5] = f2 < 5.0f ? f2 / ((float) 5) : f2 - 4.0f;
        // Uses the literal 55, so it matches midRef only while midRef is set to 55 above; 55 gives
        // 1.5.
        float f3 = 55 / 10.0f;
        fArr[4] = f3 < 5.0f ? f3 / ((float) 5) : f3 - 4.0f;

        // The activity serves as the context for the default shared preferences.
        MusicEditorActivity musicEditorActivity = effectAdapter.activity;
        // apply() updates the preferences in memory at once and writes to disk in the background.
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
            // seekbar5. Each animation runs from that knob's current progress to its preset value.
            ObjectAnimator ofInt = ObjectAnimator.ofInt(sharkCircleSeekbarButton, "progress", new int[]{sharkCircleSeekbarButton.getProgress(), intRef.element});
            SharkCircleSeekbarButton sharkCircleSeekbarButton2 = effectViewHolder.seekbar3;
            ObjectAnimator ofInt2 = ObjectAnimator.ofInt(sharkCircleSeekbarButton2, "progress", new int[]{sharkCircleSeekbarButton2 != null ? sharkCircleSeekbarButton2.getProgress() : 0, intRef2.element});
            SharkCircleSeekbarButton sharkCircleSeekbarButton3 = effectViewHolder.seekbar4;
            ObjectAnimator ofInt3 = ObjectAnimator.ofInt(sharkCircleSeekbarButton3, "progress", new int[]{sharkCircleSeekbarButton3 != null ? sharkCircleSeekbarButton3.getProgress() : 0, intRef3.element});
            SharkCircleSeekbarButton sharkCircleSeekbarButton4 = effectViewHolder.seekbar5;
            if (sharkCircleSeekbarButton4 != null) {
                i3 = sharkCircleSeekbarButton4.getProgress();
            }
            // i3 holds the mid knob's current progress, or 0 when that knob is absent, which is
            // the same fallback the bass and treble animations use inline.
            ObjectAnimator ofInt4 = ObjectAnimator.ofInt(sharkCircleSeekbarButton4, "progress", new int[]{i3, intRef4.element});
            // Auto-cancel stops an earlier animator on the same bar and property, so repeated
            // clicks do not animate against each other.
            ofInt.setAutoCancel(true);
            ofInt2.setAutoCancel(true);
            ofInt3.setAutoCancel(true);
            ofInt4.setAutoCancel(true);
            // Each click replaces the adapter's shared set, and all four bars move together over
            // 400 ms.
            effectAdapter.animatorSet = new AnimatorSet();
            AnimatorSet animatorSet = effectAdapter.animatorSet;
            if (animatorSet != null) {
                // playTogether starts all four animations at once, so they share the duration set
                // on the set.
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
        // The effect state is pushed even when no seekbars are bound.
        effectAdapter.activity.setEffectState(fArr, "normal");
    }
}

/*
 * Handles the girl voice row's normal button. It sets the shared girly value to 0, recomputes
 * pitch, mid and treble from it, and writes the resulting gains into slots 1, 2 and 5 of the
 * shared effect array. It then saves girly, animates the first seekbar down to 0 if one is bound,
 * and hands the array to the activity as the normal effect. The Ref holders and the array are the
 * same objects the tab listener gave to the seek and preset listeners, so those listeners see the
 * reset at once.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.view.View;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Resets the girl voice row to neutral and animates its first seekbar back to 0.
 */
public final class GirlVoiceResetClickListener
    implements android.view.View.OnClickListener {

    /**
     * Shared holders. Writing element here changes the value that every listener built by the same
     * tab click reads.
     */
    public final Ref.IntRef girly;
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    /**
     * The tab's own effect array, stored by reference and written in place.
     */
    public final float normal1[];
    public final EffectsPanel owner;
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onClick(View view)
    {
        // Girly 0 is the bottom of the 0 to 20 range the tab sets on the seekbar.
        girly.element = 0;
        pitch.element = 50;
        // With girly at 0, mid and treble both come out at 50, matching what GirlVoiceSeekListener
        // derives for progress 0.
        mid.element = 50 - girly.element * 2;
        treble.element = 50 + girly.element * 2;
        // Pitch 50 gives 0, and mid and treble 50 each map to 1.0 below.
        normal1[1] = pitch.element / 4F - 12.5F;
        float midLevel = mid.element / 10F;
        if(midLevel < 5F)
            midLevel /= 5F;
        else
            midLevel -= 4f;
        normal1[2] = midLevel;
        float trebleLevel = treble.element / 10F;
        if(trebleLevel < 5F)
            trebleLevel /= 5F;
        else
            trebleLevel -= 4f;
        normal1[5] = trebleLevel;
        // Only the girly value is persisted. Pitch, mid and treble are always re-derived from it.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putInt("girl_feminine", girly.element).apply();
        if(holder.seekbar1 != null)
        {
            // Stored on the adapter so a later animation can replace it.
            owner.animator = ObjectAnimator.ofInt(holder.seekbar1, "progress", new int[] {
                holder.seekbar1.getProgress(), girly.element
            });
            if(owner.animator != null)
                owner.animator.setDuration(400L);
            if(owner.animator != null)
                owner.animator.start();
            if(owner.animator != null)
                owner.animator.setAutoCancel(true);
        }
        // Applied even when the seekbar is absent, so the sound resets without the animation.
        owner.activity.setEffectState(normal1, "normal");
    }

    public GirlVoiceResetClickListener(EffectsPanel.EffectViewHolder holder, EffectsPanel owner, Ref.IntRef girly, Ref.IntRef pitch, Ref.IntRef mid, Ref.IntRef treble, 
            float normal1[])
    {
        super();
        this.girly = girly;
        this.pitch = pitch;
        this.mid = mid;
        this.treble = treble;
        this.normal1 = normal1;
        this.owner = owner;
        this.holder = holder;
    }
}

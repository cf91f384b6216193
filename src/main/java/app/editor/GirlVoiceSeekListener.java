/*
 * Drives a girl voice preset from one seek bar. Each user change derives three linked values from
 * the progress and stores only the progress under "girl_feminine". It converts the three values
 * into slots 1, 2 and 5 of the shared array and passes the array to setEffectState as "normal".
 * All four Ref.IntRef holders are shared with the creator and updated in place.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class GirlVoiceSeekListener
    implements SharkCircleSeekbarButton.OnProgressListener {

    public final Ref.IntRef girly;
    public final Ref.IntRef pitch;
    public final Ref.IntRef mid;
    public final Ref.IntRef treble;
    public final EffectsPanel owner;
    public final float normal1[];
    public final EffectsPanel.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser)
    {
        Log.d("voiceseek", (new StringBuilder("initGirlVoice : formuser")).append(fromUser).append(progress).toString());
        if(fromUser && girly.element != progress)
        {
            girly.element = progress;
            // Pitch and treble rise by two per progress step while mid falls by the same amount,
            // and all three start from 50 at progress 0.
            pitch.element = 50 + girly.element * 2;
            mid.element = 50 - girly.element * 2;
            treble.element = 50 + girly.element * 2;
            // Only the progress is stored. The three derived values are recomputed from it, so
            // their formulas must stay in step with GirlVoiceResetClickListener.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner.activity).edit();
            editor.putInt("girl_feminine", progress).apply();
            // With progress 10, pitch 70 gives slot 1 = 5.0, mid 30 gives 0.6 in slot 2, and
            // treble 70 gives 3.0 in slot 5.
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
            owner.activity.setEffectState(normal1, "normal");
        }
        // This runs for programmatic changes too, so the label follows the bar even when nothing
        // is stored.
        if(holder.progressLabel1 != null)
            holder.progressLabel1.setText((new StringBuilder(String.valueOf(progress))).append("dp").toString());
    }

    public GirlVoiceSeekListener(EffectsPanel.EffectViewHolder holder, EffectsPanel owner, Ref.IntRef girly, Ref.IntRef pitch, Ref.IntRef mid, Ref.IntRef treble, 
            float normal1[])
    {
        super();
        this.girly = girly;
        this.pitch = pitch;
        this.mid = mid;
        this.treble = treble;
        this.owner = owner;
        this.normal1 = normal1;
        this.holder = holder;
    }
}

/*
 * Reacts to moves of the third boy voice knob. A user move turns the progress into a stored level,
 * saves it under boy_voice_tone, converts it into slot 5 of the shared effect array and applies
 * the array. Every event, from the user or not, refreshes the third label.
 */
package app.editor;

import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Boy voice tone seekbar, writing the treble slot of the effect array.
 */
public final class BoyVoiceToneSeekListener
    implements SharkCircleSeekbarButton.OnProgressListener {

    /**
     * Shared box holding the current stored level. Comparing against it skips events that bring no
     * change.
     */
    public final Ref.IntRef treble;
    public final EffectAdapter owner;
    public final float normal3[];
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser)
    {
        Log.d("voiceseek", (new StringBuilder("karaoke : formuser")).append(fromUser).append(progress).toString());
        if(fromUser)
        {
            // Stored value is progress + 10. Progress 40 stores 50, which maps to 1.0 and shows
            // "0dp" in the label.
            if(treble.element != 10 + progress)
            {
                treble.element = 10 + progress;
                PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putInt("boy_voice_tone", treble.element).apply();
                // Same split mapping as the other bands: below 50 scales to 0..1, from 50 up adds
                // (q-50)/10.
                float trebleLevel = treble.element / 10F;
                if(trebleLevel < 5F)
                    trebleLevel /= 5F;
                else
                    trebleLevel -= 4f;
                // Only the array is changed here. setEffectState is what applies it.
                normal3[5] = trebleLevel;
                owner.activity.setEffectState(normal3, "normal");
            }
        }
        // This runs for every event, including those with fromUser false. Progress 40 reads 0dp
        // and progress 0 reads -40dp.
        if(holder.progressText3 != null)
            holder.progressText3.setText((new StringBuilder(String.valueOf(progress - 40))).append("dp").toString());
    }

    /**
     * The arguments come in a different order from the fields, with holder first.
     */
    public BoyVoiceToneSeekListener(EffectAdapter.EffectViewHolder holder, EffectAdapter owner, Ref.IntRef treble, float normal3[])
    {
        super();
        this.treble = treble;
        this.owner = owner;
        this.normal3 = normal3;
        this.holder = holder;
    }
}

/*
 * Turns a seek-bar move into a boy pitch setting. On a user change it stores progress plus 20 in
 * the shared mid value, saves it under "boy_pitch_loud", maps it into slot 2 of the shared array
 * and passes the array to setEffectState as "normal". The label is refreshed on every call.
 */
package app.editor;

import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class BoyPitchSeekListener
    implements SharkCircleSeekbarButton.OnProgressListener {

    public final Ref.IntRef mid;
    public final EffectAdapter owner;
    public final float[] normal3;
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser)
    {
        Ref.IntRef midValue = mid;
        EffectAdapter adapter = owner;
        float values[] = normal3;
        EffectAdapter.EffectViewHolder viewHolder = holder;
        Log.d("voiceseek", (new StringBuilder("karaoke : formuser")).append(fromUser).append(progress).toString());
        // The +20 offset is applied before comparing, so repeated callbacks at the same position
        // write nothing.
        if(fromUser && midValue.element != progress + 20)
        {
            midValue.element = progress + 20;
            PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit().putInt("boy_pitch_loud", midValue.element).apply();
            // Below 50 the value scales to 0..1 (30 gives 3, then 0.6); from 50 up it rises by one
            // per 10 (70 gives 3.0), and both branches meet at 1.0.
            float midLevel = midValue.element / 10F;
            if(midLevel < 5F)
                midLevel /= 5F;
            else
                midLevel -= 4f;
            values[2] = midLevel;
            adapter.activity.setEffectState(values, "normal");
        }
        // The label is offset by 30, so progress 30 reads "0dp".
        if(viewHolder.progressText2 != null)
            viewHolder.progressText2.setText((new StringBuilder(String.valueOf(progress - 30))).append("dp").toString());
    }

    public BoyPitchSeekListener(Ref.IntRef mid, EffectAdapter owner, float[] normal3, EffectAdapter.EffectViewHolder holder)
    {
        super();
        this.mid = mid;
        this.owner = owner;
        this.normal3 = normal3;
        this.holder = holder;
    }
}

/*
 * Routes seek-bar moves to one of two sound settings chosen by variant. Each writes a shared
 * Ref.IntRef, a preference and one slot of a shared float array, then passes the array to
 * setEffectState as "normal". The owner and holder are cast to EffectAdapter types for variant 0
 * and to EffectsPanel types otherwise, so a mismatched pair throws ClassCastException on the first
 * callback. Labels update on every call.
 */
package app.editor;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class BoyVoiceSeekListener
    implements SharkCircleSeekbarButton.OnProgressListener {

    // 0 drives the boy voice pitch of an EffectAdapter, any other value the bass of an EffectsPanel
    public final int variant;
    /**
     * Shared with the creator and holds the last stored value, so positions that are unchanged are
     * skipped.
     */
    public final Ref.IntRef pitch;
    public final RecyclerView.Adapter owner;
    public final float normal3[];
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser)
    {
        switch(variant)
        {
        case 0:
        {
            EffectAdapter adapter = (EffectAdapter)owner;
            EffectAdapter.EffectViewHolder viewHolder = (EffectAdapter.EffectViewHolder)holder;
            Log.d("voiceseek", (new StringBuilder("karaoke : formuser")).append(fromUser).append(progress).toString());
            if(fromUser)
            {
                // The knob is inverted. Progress 10 stores 40 under "boy_manly", and slot 1
                // becomes 40/4 - 12.5 = -2.5. Progress 0 stores 50, which gives 0.
                if(pitch.element != 50 - progress)
                {
                    pitch.element = 50 - progress;
                    PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit().putInt("boy_manly", pitch.element).apply();
                    normal3[1] = pitch.element / 4F - 12.5F;
                    adapter.activity.setEffectState(normal3, "normal");
                }
            }
            if(viewHolder.progressText1 != null)
                viewHolder.progressText1.setText((new StringBuilder(String.valueOf(progress))).append("dp").toString());
            return;
        }
        default:
        {
            EffectsPanel adapter = (EffectsPanel)owner;
            EffectsPanel.EffectViewHolder viewHolder = (EffectsPanel.EffectViewHolder)holder;
            Log.d("voiceseek2", (new StringBuilder("initBoyVoice : formuser")).append(fromUser).append(progress).toString());
            if(fromUser && pitch.element != progress)
            {
                pitch.element = progress;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit();
                editor.putInt("bass", progress).apply();
                // Same piecewise curve as the pitch listener: progress 30 gives 0.6, 50 gives 1.0
                // and 70 gives 3.0.
                float level = pitch.element / 10F;
                if(level < 5F)
                    level /= 5F;
                else
                    level -= 4f;
                normal3[2] = level;
                adapter.activity.setEffectState(normal3, "normal");
            }
            // The label is centred on 50, so progress 50 reads "0dp".
            if(viewHolder.progressLabel1 != null)
                viewHolder.progressLabel1.setText((new StringBuilder(String.valueOf(progress - 50))).append("dp").toString());
            return;
        }
        }
    }

    public BoyVoiceSeekListener(Ref.IntRef pitch, RecyclerView.Adapter owner, float normal3[], RecyclerView.ViewHolder holder, int variant)
    {
        super();
        this.variant = variant;
        this.pitch = pitch;
        this.owner = owner;
        this.normal3 = normal3;
        this.holder = holder;
    }
}

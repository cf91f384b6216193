package app.editor;

import android.content.SharedPreferences;
import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

/**
 * Girl voice seekbar. One progress value drives pitch, mid and treble together.
 */
public final class GirlVoiceSeekListener
    implements SharkCircleSeekbarButton.OnProgressListener {

    public final fc.l_2 girly;
    public final fc.l_2 pitch;
    public final fc.l_2 mid;
    public final fc.l_2 treble;
    public final EffectAdapter2 owner;
    public final float normal1[];
    public final EffectAdapter2.EffectViewHolder holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser)
    {
        Log.d("voiceseek", (new StringBuilder("initGirlVoice : formuser")).append(fromUser).append(progress).toString());
        if(fromUser && girly.q != progress)
        {
            girly.q = progress;
            // Example with girly 10: pitch 70 gives 5, mid 30 gives 0.6, treble 70 gives 3. Mid
            // moves opposite to pitch and treble.
            pitch.q = 50 + girly.q * 2;
            mid.q = 50 - girly.q * 2;
            treble.q = 50 + girly.q * 2;
            // Only the progress is stored. The three derived values are recomputed from it, so
            // their formulas must stay in step with ResetVoiceClickListener.
            SharedPreferences.Editor editor = i1.a_2.a(owner.activity).edit();
            editor.putInt("girl_feminine", progress).apply();
            normal1[1] = pitch.q / 4F - 12.5F;
            float f = mid.q / 10F;
            if(f < 5F)
                f /= 5F;
            else
                f -= 4f;
            normal1[2] = f;
            float f1 = treble.q / 10F;
            if(f1 < 5F)
                f1 /= 5F;
            else
                f1 -= 4f;
            normal1[5] = f1;
            owner.activity.setEffectState(normal1, "normal");
        }
        // Runs for every progress event, including animations and not only user drags.
        if(holder.progressLabel1 != null)
            holder.progressLabel1.setText((new StringBuilder(String.valueOf(progress))).append("dp").toString());
    }

    public GirlVoiceSeekListener(EffectAdapter2.EffectViewHolder holder, EffectAdapter2 owner, fc.l_2 girly, fc.l_2 pitch, fc.l_2 mid, fc.l_2 treble, 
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

/*
 * Handles moves of the speed knob. A user move to a new value updates the shared holder, saves it,
 * recomputes slot 0 and reapplies the whole array; other callbacks change nothing but the label.
 * The holder check skips repeated values, so an unchanged progress causes no preference write.
 */
package app.editor;

import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;

/**
 * Speed knob of the speed changer: a user change stores "speed_speed" and sets the rate (index 0),
 * 0..50 mapping to 0.375..1 and 50..100 to 1..6. The label shows the offset from 50 and the rate.
 */
public final class SpeedSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    public final EffectsPanel.EffectViewHolder holder;
    public final EffectsPanel owner;
    public final Ref.IntRef speed;
    public final float[] normal;

    public SpeedSeekListener(EffectsPanel.EffectViewHolder holder, EffectsPanel owner, Ref.IntRef speed, float[] normal) {
        this.holder = holder;
        this.owner = owner;
        this.speed = speed;
        this.normal = normal;
    }

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser && speed.element != progress) {
            speed.element = progress;
            PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putInt("speed_speed", progress).apply();
            float level = progress / 10f;
            // Below 5, for example 30 gives 3 / 8 + 0.375 = 0.75; at 5 and above, 80 gives 8 - 4 =
            // 4.0.
            normal[0] = level < 5f ? level / 8f + 0.375f : level - 4f;
            owner.activity.setEffectState(normal, "normal");
        }
        if (holder.progressLabel1 != null) {
            // The rate in brackets is slot 0 as it stands, so on a non-user callback it shows the
            // last applied rate. After a user move to 70 the label reads "20dp(3.00x)", and
            // String.format uses the default locale's decimal separator.
            holder.progressLabel1.setText((progress - 50) + "dp" + String.format("(%.2fx)", normal[0]));
        }
    }
}

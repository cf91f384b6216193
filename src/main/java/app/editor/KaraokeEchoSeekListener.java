/*
 * Seek listener for the karaoke echo knob. It shares the echo holder and the effect array with the
 * karaoke preset and reset buttons.
 */
package app.editor;

import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;

/**
 * Karaoke echo knob: a user change stores "karaoke_echo", sets the echo (index 7) to p/100 and the
 * reverb (index 3) to a third of it. The label always shows the knob's value.
 */
public final class KaraokeEchoSeekListener implements SharkCircleSeekbarButton.OnProgressListener {
    public final Ref.IntRef echo;
    public final EffectAdapter owner;
    public final float[] normal;
    public final EffectAdapter.EffectViewHolder holder;

    public KaraokeEchoSeekListener(Ref.IntRef echo, EffectAdapter owner, float[] normal, EffectAdapter.EffectViewHolder holder) {
        this.echo = echo;
        this.owner = owner;
        this.normal = normal;
        this.holder = holder;
    }

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        // Because an unchanged value is skipped, a reset that already set echo to 0 is not saved
        // or reapplied again when the knob reports 0. Otherwise, progress 30 gives 0.3 in slot 7
        // and 0.1 in slot 3.
        if (fromUser && echo.element != progress) {
            echo.element = progress;
            PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putInt("karaoke_echo", progress).apply();
            normal[7] = progress / 100F;
            normal[3] = normal[7] / 3;
            owner.activity.setEffectState(normal, "normal");
        }
        if (holder.progressText1 != null) {
            holder.progressText1.setText(progress + "dp");
        }
    }
}

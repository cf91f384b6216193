/*
 * Builds the karaoke controls on each tab click. It stops any animation from another tab, reads
 * the saved echo and writes the echo and reverb gains into the passed array. It sets the single
 * knob to a range of 0 to 100 at the saved value, then attaches new preset, reset and seek
 * listeners that share one fresh echo holder and that array. It ends by selecting effect 1 in the
 * activity, so the effect is heard as soon as the tab opens.
 */
package app.editor;

import android.content.SharedPreferences;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Switches the row to karaoke mode: one echo seekbar, fresh listeners, and the effect applied.
 */
public final class KaraokeTabClickListener
    implements android.view.View.OnClickListener {

    /**
     * Adapter whose animator and animatorSet fields are shared by every tab's listeners.
     */
    public final EffectAdapter owner;
    /**
     * Effect array owned by the caller. The listeners created here keep and write this same array.
     */
    public final float normal2[];
    public final EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onClick(View view)
    {
        // Running echo animations are cancelled first so they cannot keep driving the seekbar
        // after it is reconfigured.
        if(owner.animator != null)
            owner.animator.cancel();
        if(owner.animatorSet != null)
            owner.animatorSet.cancel();
        owner.animator = null;
        owner.animatorSet = null;
        if(holder.seekbar1 != null)
            holder.seekbar1.setVisibility(View.VISIBLE);
        if(holder.progressText1 != null)
            holder.progressText1.setVisibility(View.VISIBLE);
        if(holder.seekLabel1 != null)
            holder.seekLabel1.setVisibility(View.VISIBLE);
        // Each click makes a new holder, so listeners from an earlier click keep their old holder
        // and cannot change what the new listeners see.
        Ref.IntRef echo = new Ref.IntRef();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(owner.activity);
        // Falls back to 50 when no value is stored.
        echo.element = preferences.getInt("karaoke_echo", 50);
        // Echo 50 gives 0.5 in slot 7, and slot 3 gets a third of that, about 0.167.
        normal2[7] = echo.element / 100F;
        normal2[3] = normal2[7] / 3;
        // Max is set before progress so a stored value up to 100 isn't clamped by an earlier,
        // smaller max.
        if(holder.seekbar1 != null)
            holder.seekbar1.setMax(100);
        if(holder.seekbar1 != null)
            holder.seekbar1.setProgress(echo.element);
        if(holder.progressText1 != null)
            holder.progressText1.setText((new StringBuilder(String.valueOf(echo.element))).append("dp").toString());
        // New listeners share the same echo holder and array, so the buttons and seekbar all see
        // one current value.
        if(holder.defaultButton != null)
            holder.defaultButton.setOnClickListener(new KaraokePresetClickListener(holder, owner, echo, normal2));
        if(holder.normalButton != null)
            holder.normalButton.setOnClickListener(new KaraokeResetClickListener(holder, owner, echo, normal2));
        if(holder.seekbar1 != null)
            holder.seekbar1.setOnProgressChangedListener(new KaraokeEchoSeekListener(echo, owner, normal2, holder));
        if(holder.seekLabel1 != null)
            holder.seekLabel1.setText(R.string.echo);
        // The second advanced part is hidden because karaoke uses only one seekbar.
        if(holder.advancePart2 != null)
            holder.advancePart2.setVisibility(View.GONE);
        // Effect id 1 with the karaoke title; the girl voice tab uses id 6.
        MusicEditorActivity.selectEffect(owner.activity, normal2, 1, R.string.karaoke);
    }

    public KaraokeTabClickListener(EffectAdapter owner, float normal2[], EffectAdapter.EffectViewHolder holder)
    {
        super();
        this.owner = owner;
        this.normal2 = normal2;
        this.holder = holder;
    }
}

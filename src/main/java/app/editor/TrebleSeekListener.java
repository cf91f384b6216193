package app.editor;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Seekbar callback for the treble knob. The int holder and level array are shared with the
 * adapter.
 */
public final class TrebleSeekListener implements SharkCircleSeekbarButton.SeekbarListener {
    public final /* synthetic */ Ref.IntRef valueHolder;
    public final /* synthetic */ EffectAdapter owner;
    public final /* synthetic */ float[] gains;
    public final /* synthetic */ EffectAdapter.EffectViewHolder holder;

    @Override
    public final void onValueChanged(int i, boolean fromUser) {
        Ref.IntRef intRef = this.valueHolder;
        EffectAdapter effectAdapter = this.owner;
        float[] levels = this.gains;
        EffectAdapter.EffectViewHolder effectViewHolder = this.holder;
        String str = "initMusicPro : formuser";
        Log.d("devtrace", str + fromUser + i);
        // Only a user move to a new value is saved and applied. Other calls only refresh the
        // label.
        if (fromUser && intRef.element != i) {
            intRef.element = i;
            MusicEditorActivity activity = effectAdapter.activity;
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            edit.putInt("mp_treble", i).apply();
            float f = ((float) intRef.element) / 10.0f;
            // There are two linear pieces that meet at 1.0 for 50. Below 50 the value is divided
            // by 50 (20 gives 0.4). From 50 up it is divided by 10, minus 4 (70 gives 3.0, 100
            // gives 6.0).
            if (((double) f) >= 5.0d) {
                f -= 4.0f;
            } else {
                f = (float) (((double) f) / 5.0d);
            }
            // Slot 5 of the shared array holds treble.
            levels[5] = f;
            effectAdapter.activity.setEffectState(levels, "normal");
        }
        TextView textView = effectViewHolder.progressText4;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            // The label is centred on 50 and uses the incoming value, e.g. 30 shows "-20dp".
            sb.append(i - 50);
            sb.append("dp");
            textView.setText(sb.toString());
        }
    }

    public TrebleSeekListener(EffectAdapter.EffectViewHolder effectViewHolder, EffectAdapter effectAdapter, Ref.IntRef intRef, float[] levels) {
        this.valueHolder = intRef;
        this.owner = effectAdapter;
        this.gains = levels;
        this.holder = effectViewHolder;
    }
}

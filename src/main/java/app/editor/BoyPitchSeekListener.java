package app.editor;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import java.util.Map;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

// Serves both as the boy "pitch loud" seek listener and as a database query function
public final class BoyPitchSeekListener
    implements SharkCircleSeekbarButton.OnProgressListener, j6.z_2.a_2 {

    /**
     * Fields are untyped because each interface method casts them to its own types. An instance
     * can only serve the role its values were built for; the other method throws
     * ClassCastException.
     */
    public final Object mid;
    public final Object owner;
    public final Object normal3;
    public final Object holder;

    @Override
    public final void onProgressChanged(int progress, boolean fromUser)
    {
        Ref.IntRef midValue = (Ref.IntRef)mid;
        EffectAdapter adapter = (EffectAdapter)owner;
        float values[] = (float[])normal3;
        EffectAdapter.EffectViewHolder viewHolder = (EffectAdapter.EffectViewHolder)holder;
        Log.d("voiceseek", (new StringBuilder("karaoke : formuser")).append(fromUser).append(progress).toString());
        // Stored value is progress + 20, so progress 30 stores 50, which maps to 1.0.
        if(fromUser && midValue.element != progress + 20)
        {
            midValue.element = progress + 20;
            PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit().putInt("boy_pitch_loud", midValue.element).apply();
            float f = midValue.element / 10F;
            if(f < 5F)
                f /= 5F;
            else
                f -= 4f;
            values[2] = f;
            adapter.activity.setEffectState(values, "normal");
        }
        // Label is progress - 30, so it reads 0 at the same point where the stored value is 50.
        if(viewHolder.progressText2 != null)
            viewHolder.progressText2.setText((new StringBuilder(String.valueOf(progress - 30))).append("dp").toString());
    }

    public BoyPitchSeekListener(Ref.IntRef mid, EffectAdapter owner, Object normal3, EffectAdapter.EffectViewHolder holder)
    {
        super();
        this.mid = mid;
        this.owner = owner;
        this.normal3 = normal3;
        this.holder = holder;
    }

    @Override
    public final Object apply(Object o)
    {
        j6.z_2 store = (j6.z_2)mid;
        String query = (String)owner;
        Map map = (Map)normal3;
        f6.a_2.a_3 builder = (f6.a_2.a_3)holder;
        SQLiteDatabase database = (SQLiteDatabase)o;
        return (f6.a_2)j6.z_2.p(database.rawQuery(query, new String[0]), new j6.q_2(store, map, builder));
    }
}

package app.di;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.MyApplication;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.google.firebase.abt.AbtException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import v7.c10;
import androidx.preference.PreferenceManager;

/**
 * One adapter serves several callbacks. Each method casts owner to the type it expects, so a
 * mismatched owner throws ClassCastException.
 */
public final class ListenerAdapter implements SharkCircleSeekbarButton.OnProgressListener, ta.a_2.a_3,
        com.google.android.material.tabs.d_2.b_2, b7.b_2.c_2, i8.a_2 {
    public final Object owner;

    public ListenerAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        MusicEditorActivity activity = (MusicEditorActivity) owner;
        // Changes not made by the user are ignored, so they cause no preference write and no audio
        // reapply.
        if (fromUser) {
            int volumeReduce = activity.volumeReduce;
            // The seekbar runs opposite to the stored reduction.
            int newVolumeReduce = 50 - progress;
            // Example: progress 30 stores 20, and the label then shows 50 - 20 = 30dp. An
            // unchanged value skips the write and the reapply.
            if (volumeReduce != newVolumeReduce) {
                activity.volumeReduce = newVolumeReduce;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putInt("volume_reduce2", activity.volumeReduce).apply();
                // Runs after the field is updated, so the new reduction is used.
                activity.applyAudioSettings(activity.audioSource, activity.audioSettings);
                ((AppCompatTextView) activity._$_findCachedViewById(R.id.tv_progress_noise))
                        .setText(50 - activity.volumeReduce + "dp");
                Log.d("log_volume", "initListener: " + activity.volumeReduce);
            }
        }
    }

    @Override
    public void d(ta.b_2 provider) {
        aa.c_2 proxy = (aa.c_2) owner;
        // Level 3 is DEBUG; the message is logged only when that level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((aa.a_2) provider.get());
    }

    @Override
    public void a(c10 nativeAd) {
        MainActivity activity = (MainActivity) owner;
        // The ad is stored before the listeners run, and the loaded flag is set only after every
        // listener returns.
        activity.nativeAd = nativeAd;
        for (MainActivity.NativeAdListener listener : activity.nativeAdListeners) {
            listener.onNativeAdLoaded(nativeAd);
        }
        activity.nativeAdLoaded = true;
    }

    // Keeps the six most recent log messages.
    public void e(r4.b_2 event) {
        MyApplication application = (MyApplication) owner;
        MyApplication instance = MyApplication.instance;
        String message = event.c;
        String[] lastLogs = application.lastLogs;
        // Shifts each entry one slot toward index 0 and drops the oldest. lastLogs must have at
        // least six slots.
        lastLogs[0] = lastLogs[1];
        lastLogs[1] = lastLogs[2];
        lastLogs[2] = lastLogs[3];
        lastLogs[3] = lastLogs[4];
        lastLogs[4] = lastLogs[5];
        lastLogs[5] = message;
        Log.d("log_last_log", new StringBuilder("onCreate: ").append(application.getLastLogs()).toString());
    }

    @Override
    public Object c(i8.g_2 task) {
        ab.c_2 remoteConfig = (ab.c_2) owner;
        boolean activated;
        // When task.n() is false, nothing is cleared or deleted and false is returned.
        if (task.n()) {
            bb.e_2 cache = remoteConfig.d;
            // Each store is changed under its own lock, one after the other, so both locks are
            // never held at once.
            synchronized (cache) {
                cache.c = i8.j_2.e(null);
            }
            bb.j_2 storage = cache.b;
            synchronized (storage) {
                storage.a.deleteFile(storage.b);
            }
            // A null result is only logged, and the method still returns true.
            if (task.k() != null) {
                JSONArray experiments = ((bb.f_2) task.k()).d;
                // Parse and update errors are logged and swallowed; they do not change the
                // returned value.
                if (remoteConfig.b != null) {
                    try {
                        ArrayList list = ab.c_2.c(experiments);
                        remoteConfig.b.b(list);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }
}

package app.remoteconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

/** Holds the app's one Volley request queue. */
public final class ConfigManager {
    @SuppressLint("StaticFieldLeak")
    public static ConfigManager instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public RequestQueue cache;

    /**
     * Every construction overwrites the static appContext. The task queue is built from that
     * context's application context.
     */
    public ConfigManager(Context context) {
        appContext = context;
        if (cache == null) {
            cache = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        cache = cache;
        new LruCache<>(20);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

}

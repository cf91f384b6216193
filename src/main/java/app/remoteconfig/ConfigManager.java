package app.remoteconfig;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Holds the app's one Volley request queue. */
public final class ConfigManager {
    @SuppressLint("StaticFieldLeak")
    public static ConfigManager instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public RequestQueue cache;

    /**
     * Every construction overwrites the static appContext. The request queue is built from that
     * context's application context.
     */
    public ConfigManager(Context context) {
        appContext = context;
        if (cache == null) {
            cache = Volley.newRequestQueue(appContext.getApplicationContext());
        }
    }

}

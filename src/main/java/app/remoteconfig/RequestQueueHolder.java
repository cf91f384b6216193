/*
 * Wraps a Volley RequestQueue built from the application context of whatever context it is given,
 * and records that given context in a static field.
 */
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
public final class RequestQueueHolder {
    @SuppressLint("StaticFieldLeak")
    public static RequestQueueHolder instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * An instance field, so every new holder builds a queue of its own.
     */
    public RequestQueue requestQueue;

    /**
     * Every construction overwrites the static appContext. The task queue is built from that
     * context's application context.
     */
    public RequestQueueHolder(Context context) {
        appContext = context;
        if (requestQueue == null) {
            // The application context is used so the queue is bound to the process rather than to
            // the passed screen.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        new LruCache<>(20);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

}

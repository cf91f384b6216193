package app.remoteconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.HashMap;

import network.TaskQueue;

import util.pool.QueueFactory;

public final class ConfigManager {
    @SuppressLint("StaticFieldLeak")
    public static ConfigManager instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public TaskQueue cache;

    /**
     * Every construction overwrites the static appContext. The task queue is built from that
     * context's application context.
     */
    public ConfigManager(Context context) {
        appContext = context;
        if (cache == null) {
            cache = QueueFactory.newQueue(appContext.getApplicationContext());
        }
        cache = cache;
        new LruCache<>(20);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

}

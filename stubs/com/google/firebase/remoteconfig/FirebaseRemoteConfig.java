// Stand-in for Firebase Remote Config (firebase-config is not served): there is no server, so the values are the
// in-app defaults the app hands to setDefaultsAsync, and a fetch activates nothing new.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private final HashMap<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings only reach fetchAndActivate's log line; the SDK uses the interval to
        // throttle fetches.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** The in-app defaults the app hands over (the app reads them from its XML resource); values are kept as strings. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        // Adds to the defaults of earlier calls and keeps keys left out; the SDK replaces the
        // whole default set on each call.
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** No server: nothing is fetched, the task succeeds and the defaults stay the values (result false: nothing new activated). */
    public Task<Boolean> fetchAndActivate() {
        Log.d("FirebaseRemoteConfig", "fetch skipped (no server), minimum interval " + settings.getMinimumFetchIntervalInSeconds() + " s");
        return Tasks.forResult(false);
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                Log.w("FirebaseRemoteConfig", "Value of '" + key + "' is not a Long: " + value);
            }
        }
        return 0L;
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        return value != null && TRUE_REGEX.matcher(value.trim()).matches();
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }
}

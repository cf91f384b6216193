/*
 * Launch screen that sets up Firebase Remote Config, copies ad gap values from it into AdConfig,
 * may queue a promotions request, and then sends the user on to the next screen. onCreate loads
 * defaults from the default_config XML resource and starts a fetch-and-activate whose result goes
 * to RemoteConfigFetchListener. It also reads the policy flag from default shared preferences,
 * which onStart then uses. onStart either opens PolicyFirstOpenActivity at once, or animates the
 * logo views and posts a delayed navigation on the main-thread handler, picking NavigateToMainTask
 * or PermissionRequestActivity by PermissionHelper.hasPermissions. onStop clears every pending
 * post from that handler, so a screen stopped before the delay ends does not navigate.
 */
package com.talviria.musicrecorder.voicechanger.screen.splash;

import app.media.AdConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import app.remoteconfig.RequestQueueHolder;
import app.remoteconfig.PromotionsErrorListener;
import app.remoteconfig.RemoteConfig;
import app.util.AppHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.permission.PermissionRequestActivity;
import com.talviria.musicrecorder.voicechanger.screen.policyandterm.PolicyFirstOpenActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.main.listeners.PermissionHelper;

import app.splash.NavigateToMainTask;
import app.splash.RemoteConfigFetchListener;

import toolbox.PromotionsRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate from the accept_policy3 preference, which is false when missing; onStart
     * branches on it, and the lifecycle runs onCreate before onStart.
     */
    public boolean policyAccepted;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; onStop removes all
     * of its callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps a view id to the View found for it; _$_findCachedViewById fills it lazily.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns the cached view for id i, or looks it up with findViewById and caches it; a missing
     * view returns null and is not cached, so later calls look it up again.
     */
    public final View _$_findCachedViewById(int i) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(i, findViewById);
        return findViewById;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Sets the status bar colour before super.onCreate, and skips this when no window is
        // attached.
        Window window = getWindow();
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_purple_500);
        }
        Log.d("apptrace1", "onCreate" + System.currentTimeMillis());
        super.onCreate(bundle);
        Log.d("apptrace1", "timr" + System.currentTimeMillis());
        boolean resourcesPresent;
        // resourcesPresent is true only if the ic_logo drawable loads; any exception counts as
        // false and triggers the analytics event below.
        try {
            Resources resources = getResources();
            resourcesPresent = ResourcesCompat.getDrawable(resources, R.drawable.ic_logo, null) != null;
        } catch (Exception unused) {
            resourcesPresent = false;
        }
        Log.d("apptrace1", "resourcesPresent" + resourcesPresent);
        boolean nativeLibrariesPresent;
        // nativeLibrariesPresent is false when the native library directory is missing, empty or
        // unreadable; it is only logged.
        try {
            String[] list = new File(getApplicationInfo().nativeLibraryDir).list();
            nativeLibrariesPresent = list != null && !(list.length == 0);
        } catch (Exception unused2) {
            nativeLibrariesPresent = false;
        }
        Log.d("apptrace1", "nativeLibrariesPresent" + nativeLibrariesPresent);
        if (!resourcesPresent) {
            FirebaseAnalytics.getInstance(this).logEvent("nooisValidInstalled", null);
        }
        FirebaseApp.initializeApp(this);
        Log.d("apptrace1", "timr" + System.currentTimeMillis());
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // A minimum fetch interval of 0 means fetchAndActivate is never throttled by a recently
        // fetched result.
        builder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = builder.build();
        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        Context context = FirebaseApp.getInstance().getApplicationContext();
        HashMap defaults = new HashMap();
        // Read the key/value entries of res/xml/default_config as remote config defaults
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.default_config);
                int eventType = xml.getEventType();
                String value = null;
                String key = null;
                String tag = null;
                // Walks the parser events: START_TAG records the current tag, TEXT stores it as
                // key or value, and the END_TAG of an entry commits the pair, so
                // <entry><key>popup_gap</key><value>30</value></entry> puts popup_gap mapped to
                // "30".
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or its value is logged and dropped; both
                            // are reset either way so the next entry starts clean.
                            if (key == null || value == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                defaults.put(key, value);
                            }
                            tag = null;
                            value = null;
                            key = null;
                        }
                        // Clearing tag after every end tag keeps text between elements from being
                        // read as a key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        // tagType ends as 0 only for a tag equal to key and 1 only for value; the
                        // hash check narrows the choice before equals confirms it. Text under any
                        // other tag logs a warning.
                        int tagType = -1;
                        int hashCode = tag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tag.equals("value")) {
                                tagType = 1;
                            }
                        } else if (tag.equals("key")) {
                            tagType = 0;
                        }
                        if (tagType != 0) {
                            if (tagType != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the walk, but entries collected so far are still set as defaults
            // below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        remoteConfig.setDefaultsAsync(defaults);
        // The fetch finishes asynchronously and its result goes to RemoteConfigFetchListener while
        // this activity is active. The getLong reads below run at once, so they see the values
        // active now, not this fetch's result.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigFetchListener(remoteConfig));
        AdConfig.popupStartAppGap = remoteConfig.getLong("popup_start_app_gap");
        AdConfig.popupGap = remoteConfig.getLong("popup_gap");
        Log.d("apptraceads", "gap default config" + AdConfig.popupGap);
        remoteConfig.getLong("popup_percent");
        AdConfig.homeAdsGap = remoteConfig.getLong("home_ads_gap");
        AdConfig.homeAdsPercent = remoteConfig.getLong("home_ads_percent");
        remoteConfig.getLong("first_rate");
        remoteConfig.getLong("later_rate");
        Log.d("apptraceads", "init gap" + AdConfig.popupGap + "homegap:" + AdConfig.homeAdsGap);
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.policyAccepted = defaultPreferences.getBoolean("accept_policy3", false);
        setContentView(R.layout.activity_splash);
        boolean dialogEnabled = RemoteConfig.dialogEnabled;
        Context applicationContext = getApplicationContext();
        boolean developerOptionsEnabled;
        // The development_settings_enabled secure setting reads 0 when absent; any nonzero value
        // counts as enabled and skips the promotions request entirely.
        if (Settings.Secure.getInt(applicationContext.getApplicationContext().getContentResolver(), "development_settings_enabled", 0) != 0) {
            developerOptionsEnabled = true;
        } else {
            developerOptionsEnabled = false;
        }
        if (!developerOptionsEnabled) {
            SharedPreferences defaultPreferences2 = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            boolean premium;
            // A true premium or premium_year preference also skips the request.
            if (defaultPreferences2.getBoolean("premium", false) || defaultPreferences2.getBoolean("premium_year", false)) {
                premium = true;
            } else {
                premium = false;
            }
            if (!premium) {
                PackageManager packageManager = applicationContext.getPackageManager();
                // The request is skipped when RemoteConfig.configLoaded is already true;
                // ConfigResponseListener receives the package manager to handle the response.
                if (!RemoteConfig.configLoaded) {
                    Request request = new PromotionsRequest(new RemoteConfig.ConfigResponseListener(packageManager), new PromotionsErrorListener());
                    RequestQueueHolder queueHolder;
                    // The lazy singleton is created under the class lock, so concurrent callers
                    // get the same RequestQueueHolder.
                    synchronized (RequestQueueHolder.class) {
                        if (RequestQueueHolder.instance == null) {
                            RequestQueueHolder.instance = new RequestQueueHolder(applicationContext);
                        }
                        queueHolder = RequestQueueHolder.instance;
                    }
                    // The Volley queue is created lazily on first use, from the holder's stored
                    // application context.
                    if (queueHolder.requestQueue == null) {
                        queueHolder.requestQueue = Volley.newRequestQueue(RequestQueueHolder.appContext.getApplicationContext());
                    }
                    // Enqueue the request on the shared queue
                    RequestQueue requestQueue = queueHolder.requestQueue;
                    requestQueue.add(request);
                }
            }
        }
        Log.d("apptrace1", "onCreate" + System.currentTimeMillis());
    }

    @Override
    public final void onResume() {
        Log.d("apptrace1", "onResume" + System.currentTimeMillis());
        super.onResume();
    }

    @Override
    public final void onStart() {
        Log.d("apptrace1", "onStart" + System.currentTimeMillis());
        // After super.onStart, the logo views are reset to full alpha and normal scale so each
        // start begins from the same state. On the accepted path the icon then fades in over 600
        // ms, and the name fades in and scales to 1.05 after 500 ms over 1500 ms.
        super.onStart();
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_logo)).setAlpha(1.0f);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_app_icon)).setAlpha(1.0f);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name)).setAlpha(1.0f);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name)).setScaleX(1.0f);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name)).setScaleY(1.0f);
        if (this.policyAccepted) {
            ((AppCompatImageView) _$_findCachedViewById(R.id.iv_app_icon)).setAlpha(0.0f);
            ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name)).setAlpha(0.0f);
            ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name)).animate().alpha(1.0f).scaleY(1.05f).scaleX(1.05f).setStartDelay(500).setDuration(1500).setInterpolator(new AccelerateDecelerateInterpolator());
            ((AppCompatImageView) _$_findCachedViewById(R.id.iv_app_icon)).animate().alpha(1.0f).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator());
            // With permissions granted, NavigateToMainTask runs after 2500 ms; otherwise
            // PermissionRequestActivity opens after 2000 ms and this activity finishes.
            if (PermissionHelper.hasPermissions(this)) {
                this.handler.postDelayed(new NavigateToMainTask(this), 2500);
            } else {
                this.handler.postDelayed(() -> {
                    startActivity(new Intent(this, PermissionRequestActivity.class));
                    finish();
                }, 2000);
            }
        } else {
            // Without policy acceptance, PolicyFirstOpenActivity opens at once and nothing is
            // posted to the handler.
            startActivity(new Intent(this, PolicyFirstOpenActivity.class));
            finish();
        }
    }

    @Override
    public final void onStop() {
        // A null token removes every callback and message, which cancels pending navigation;
        // onStart posts again if the activity restarts.
        this.handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}

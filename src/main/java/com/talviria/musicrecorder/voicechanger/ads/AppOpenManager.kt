/*
 * Shows an AdMob app open ad when the app comes to the foreground, and keeps one loaded in
 * between. The constructor subscribes the manager to activity callbacks, which track the activity
 * an ad can be shown on, and to the process lifecycle, whose start event runs onStart. onStart
 * shows the held ad only when it is under four hours old, no ad is showing, and the premium flags,
 * shared-preference timestamps, AdConfig gaps and network state all allow it. Otherwise it calls
 * loadAd, which fetches a new ad only when no fresh one is held.
 */
package com.talviria.musicrecorder.voicechanger.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import app.ads.AppOpenCallback
import com.talviria.musicrecorder.voicechanger.MyApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import app.media.AdConfig
import java.util.Date

class AppOpenManager(@JvmField val myApplication: MyApplication) : Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {
    @JvmField
    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var currentActivity: Activity? = null

    @JvmField
    var isShowingAd = false
    /**
     * Milliseconds since the epoch at which the held ad loaded. It is 0 until the first load,
     * while appOpenAd is still null.
     */
    var loadTime: Long = 0

    /**
     * Constructor.
     */
    init {
        // Both registrations happen in the constructor, so creating the manager is enough. The
        // activity callbacks keep currentActivity current, and the process observer delivers
        // onStart(owner) when the app as a whole moves to the foreground.
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    /** Request an ad. */
    fun loadAd() {
        // Do not load an ad if an unused one is still available.
        if (isAdAvailable()) {
            return
        }
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // The time is stamped at load, not at show, so the four-hour window in
                    // isAdAvailable counts from here.
                    loadTime = (Date()).time
                }
            }
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            myApplication,
            "ca-app-pub-0000000000000000/0000000000",
            request,
            loadCallback as AppOpenAd.AppOpenAdLoadCallback
        )
    }

    /** Check if ad exists and can be shown. */
    fun isAdAvailable(): Boolean {
        // Example: an ad loaded at 10:00 is available until just before 14:00. At exactly four
        // hours the strict comparison fails, and onStart loads a replacement.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /** Check if ad was loaded less than n hours ago. */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = (Date()).time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /**
     * Clears the reference when any activity is destroyed. The next start or resume sets it again,
     * and until then onStart cannot show an ad.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * Forwards the process-wide ON_START to the no-argument onStart, which holds the logic.
     */
    override fun onStart(owner: LifecycleOwner) {
        onStart()
    }

    // As a DefaultLifecycleObserver this class gets ON_START through onStart(owner) above; the
    // annotation only names the event.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (!isShowingAd && isAdAvailable()) {
            var canShowAd = false
            val preferences = PreferenceManager.getDefaultSharedPreferences(myApplication)
            // If either premium flag is set, the ad is not shown. It stays held, and loadAd below
            // returns at once while it is still fresh.
            val isMe = preferences.getBoolean("premium", false) ||
                preferences.getBoolean("premium_year", false)
            if (!isMe) {
                val openAppTime1Hour = 3600000L
                val now = System.currentTimeMillis()
                val openAppFirstTime = PreferenceManager.getDefaultSharedPreferences(myApplication)
                    .getLong("open_app_first_time", 0)
                // A missing first-open time reads as 0, so this check passes. A first-open time 30
                // minutes ago fails, because 1,800,000 is less than 3,600,000 ms.
                if (now - openAppFirstTime >= openAppTime1Hour) {
                    val appOpenTime = AdConfig.popupStartAppGap
                    val nowInterTime = System.currentTimeMillis()
                    val openAppDisplayTime1 = PreferenceManager.getDefaultSharedPreferences(myApplication)
                        .getLong("app_open_ad_display", 0)
                    // Requires more than AdConfig.popupStartAppGap ms since the last recorded app
                    // open display. A missing value reads as 0.
                    if (nowInterTime - openAppDisplayTime1 > appOpenTime) {
                        val isNetworkAvailable = MyApplication.instance.networkOnline
                        if (isNetworkAvailable) {
                            val currentTimePause = System.currentTimeMillis()
                            Log.d("sampleads", "getInterstitialDisplay")
                            val lastInterstitialTime =
                                PreferenceManager.getDefaultSharedPreferences(myApplication)
                                    .getLong("interstitial_display", 0)
                            Log.d(
                                "sampleads",
                                "getInterstitialDisplay: " + lastInterstitialTime
                            )
                            // Also requires AdConfig.popupGap ms since the last
                            // interstitial display.
                            if (currentTimePause - lastInterstitialTime > AdConfig.popupGap) {
                                canShowAd = true
                            }
                        }
                    }
                }
            }
            if (canShowAd) {
                val fullScreenContentCallback = AppOpenCallback(this)
                // Shows on the activity recorded by onActivityStarted or onActivityResumed. With
                // no tracked activity nothing is shown, yet the return below still skips loadAd.
                currentActivity?.let {
                    appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
                    appOpenAd?.show(it)
                }

                return
            }
        }
        // Reached when an ad is already showing, no fresh ad is held, or any gate fails. loadAd
        // then fetches only if no fresh ad is held.
        loadAd()
    }
}

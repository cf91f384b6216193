/*
 * Sets up the app process when it starts: it schedules an alarm if the notification scheduler asks
 * for one, creates the shared MusicLibrary once, makes the effects and recordings folders, starts
 * ads and registers a network callback. Network changes arrive through onNetworkChanged, which
 * stores the online state and, when online, loads an interstitial ad.
 */
package com.talviria.musicrecorder.voicechanger

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.util.Log
import app.di.AdsInitializationListener
import app.di.BaseApplication
import app.di.FfmpegLogCallback
import broadcast.NetworkChangeBroadcast
import com.talviria.musicrecorder.voicechanger.ads.AppOpenManager
import com.arthenica.mobileffmpeg.Config
import com.google.android.gms.ads.MobileAds
import app.media.MusicLibrary
import app.ads.InterstitialAdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.NetworkChangeListener
import network.NetworkChangeCallback
import app.alarm.AlarmScheduler
import app.alarm.NotificationScheduler
import app.util.StoragePaths
import java.io.File

class MyApplication : BaseApplication(), NetworkChangeListener {
  /**
   * Read in onCreate right after super.onCreate(), so it must be assigned by then or the access
   * throws.
   */
  lateinit var alarmScheduler: AlarmScheduler
  lateinit var notificationScheduler: NotificationScheduler
  var networkOnline = false
  @JvmField
  var isShowingAd = false
  override fun onNetworkChanged(isOnline: Boolean) {
    networkOnline = isOnline
    // Runs on the main dispatcher, so the ad load happens on the main thread whichever thread
    // reports the change; going offline only updates the flag.
    CoroutineScope(Dispatchers.Main).launch {
      if (isOnline) {
        InterstitialAdHelper.loadInterstitialAd(this@MyApplication)
      }
    }
  }

  var messages: Array<String> = Array(6) { "" }

  override fun onCreate() {
    super.onCreate()
    // Set first so that code reading instance during the rest of startup finds it.
    instance = this
    val isCreatedApp = notificationScheduler.shouldCreateNotification()
    Log.d("log_create_notification", "onCreate: $isCreatedApp")
    if (isCreatedApp) {
      alarmScheduler.scheduleAlarm(instance,
        notificationScheduler.alarmHour, notificationScheduler.alarmMinute)
    }

    // Checking under the class lock keeps a second MusicLibrary from replacing one made by another
    // thread under that lock.
    synchronized(MusicLibrary::class.java) {
      if (MusicLibrary.instance == null) {
        MusicLibrary.instance = MusicLibrary(this)
      }
    }

    File(StoragePaths.effectsPath).mkdirs()
    File(StoragePaths.recordingsPath).mkdirs()

    MobileAds.initialize(this, AdsInitializationListener())
    AppOpenManager(this)

    val connectivityManager =
      getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(),
      NetworkChangeCallback())

    NetworkChangeBroadcast.appContext = this
    Config.enableLogCallback(FfmpegLogCallback(this))
  }

  /**
   * Builds one line per slot, so the six slots always give six lines, from "message 0: " to
   * "message 5: ", even when a message is empty.
   */
  fun getMessageLog(): String {
    var result = ""
    for ((i, message) in messages.withIndex()) {
      result += "message ${i}: ${message}\n"
    }
    return result
  }

  companion object {
    lateinit var instance: MyApplication
      private set
  }
}

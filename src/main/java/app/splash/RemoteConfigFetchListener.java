/*
 * Listener for a Remote Config fetch task. It writes ad pacing, notification time and content, and
 * rating and user flags into AdConfig's static fields, which other code reads as defaults.
 */
package app.splash;

import android.util.Log;

import app.media.AdConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Copies the activated Remote Config values into AdConfig once fetchAndActivate completes. target
 * must be a FirebaseRemoteConfig, or the cast throws ClassCastException.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final Object target;

  public  RemoteConfigFetchListener(Object target){
      this.target = target;
  }

    @Override
    public void onComplete(Task task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) target;
        Log.d("zedolokconfig", "fetch");
        // On failure nothing is assigned, so AdConfig keeps whatever values it already held.
        if (task.isSuccessful()) {
                AdConfig.popupGap = remoteConfig.getLong("popup_gap");
                AdConfig.popupStartAppGap = remoteConfig.getLong("popup_start_app_gap");
                remoteConfig.getLong("popup_percent");
                AdConfig.homeAdsGap = remoteConfig.getLong("home_ads_gap");
                AdConfig.homeAdsPercent = remoteConfig.getLong("home_ads_percent");
                // These two values become the defaults for getAlarmHour and getAlarmMinute when no
                // time has been saved.
                AdConfig.notificationSetupHour = remoteConfig.getLong("notification_setup_h");
                AdConfig.notificationSetupMinute = remoteConfig.getLong("notification_setup_m");
                // The long is narrowed to int. getNotificationContent maps 1 to 4 to specific
                // messages and any other value to the fifth.
                AdConfig.notificationContent = (int) remoteConfig.getLong("notification_content");
                AdConfig.showRateWithCondition = remoteConfig.getBoolean("is_show_rate_with_condition");
                // "pack": activated value first, then the default, else an empty string
                String pack = remoteConfig.getString("pack");
                AdConfig.pack = pack;
                AdConfig.user = remoteConfig.getBoolean("user");
                Log.d("zedoloads", "gap"+AdConfig.popupGap+"homegap:"+AdConfig.homeAdsGap);
        }

    }
}

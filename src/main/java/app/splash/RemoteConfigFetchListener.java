package app.splash;

import android.util.Log;

import app.config.ConfigHolder;
import app.media.AdConfig;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.internal.ConfigGetHandler;
import app.sync.LockGuard;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * target must be a RemoteConfig for onComplete and a ConfigHolder for execute. Otherwise the cast
 * throws ClassCastException.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener, LockGuard.CriticalSection {
    public final Object target;

  public  RemoteConfigFetchListener(Object target){
      this.target = target;
  }

    @Override
    public void onComplete(Task task) {
        RemoteConfig remoteConfig = (RemoteConfig) target;
        Log.d("zedolokconfig", "fetch");
        // If the fetch fails, every AdConfig field keeps its previous value.
        if (task.isSuccessful()) {
                AdConfig.popupGap = remoteConfig.getLong("popup_gap");
                AdConfig.popupStartAppGap = remoteConfig.getLong("popup_start_app_gap");
                remoteConfig.getLong("popup_percent");
                AdConfig.homeAdsGap = remoteConfig.getLong("home_ads_gap");
                AdConfig.homeAdsPercent = remoteConfig.getLong("home_ads_percent");
                // These become the defaults for getAlarmHour and getAlarmMinute while no alarm
                // time is saved.
                AdConfig.notificationSetupHour = remoteConfig.getLong("notification_setup_h");
                AdConfig.notificationSetupMinute = remoteConfig.getLong("notification_setup_m");
                // The value is narrowed to int. getNotificationContent maps anything outside 1 to
                // 4 to the fifth message.
                AdConfig.notificationContent = (int) remoteConfig.getLong("notification_content");
                AdConfig.showRateWithCondition = remoteConfig.getBoolean("is_show_rate_with_condition");
            ConfigGetHandler value = remoteConfig.handler;
                // "pack": activated value first, then the default, else an empty string
                String pack = ConfigGetHandler.getStringFromCache(value.activatedCache, "pack");
                if (pack != null) {
                    // Listeners are notified only when the activated value exists, not when the
                    // default is used.
                    value.callListeners(ConfigGetHandler.getConfigs(value.activatedCache), "pack");
                }else {
                    pack = ConfigGetHandler.getStringFromCache(value.defaultsCache, "pack");
                    if (pack == null){
                        ConfigGetHandler.logMissingValue("pack", "String");
                        pack = "";
                    }

                }
                // After this line pack is never null.
                AdConfig.pack = pack;
                AdConfig.user = remoteConfig.getBoolean("user");
                Log.d("zedoloads", "gap"+AdConfig.popupGap+"homegap:"+AdConfig.homeAdsGap);
        }

    }

    /**
     * This runs inside a LockGuard critical section, resets the holder's store and always returns
     * null.
     */
    @Override
    public Object execute() {
        ((ConfigHolder) target).store.reset();
        return null;
    }
}

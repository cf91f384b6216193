/*
 * Keeps the notification schedule in the preferences from NotificationConfig, using AdConfig
 * values as defaults. "notification_appears" stores when a notification was last shown. Both the
 * cooldown check and the weekly check measure against it.
 */
package app.alarm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talviria.musicrecorder.voicechanger.R;

import app.media.AdConfig;

public final class NotificationSchedulerImpl implements NotificationScheduler {

    public final Context context;

    public final NotificationConfig config;

    @Override
    public int getAlarmHour() {
        // The preference is stored as a long by saveAlarmTime and narrowed to int here.
        return (int)this.config.preferences.getLong("alarmHour", AdConfig.notificationSetupHour);
    }

    @Override
    public int getAlarmMinute() {
        return (int)this.config.preferences.getLong("alarmMinute", AdConfig.notificationSetupMinute);
    }

    @Override
    public void saveAlarmTime(long hour, long minute) {
        SharedPreferences.Editor editPreferences = this.config.preferences.edit();
        editPreferences.putLong("alarmHour", hour);
        editPreferences.putLong("alarmMinute", minute);
        editPreferences.apply();
    }



    @Override
    public boolean shouldCreateNotification() {
        // With no stored time the default 0 makes the elapsed time the whole epoch offset, so the
        // first check is true.
        boolean shouldCreateNew = System.currentTimeMillis() - this.config.preferences.getLong("notification_appears", 0L) >= this.config.scheduleIntervalMs;

        Log.d("log_create_notification", "shouldCreateNew: " + shouldCreateNew);
        boolean shouldScheduled = System.currentTimeMillis() - this.config.preferences.getLong("PREFERENCES_SCHEDULED", 0L) >= this.config.scheduleIntervalMs;

        Log.d("log_create_notification", "shouldScheduled: " + shouldScheduled);
        // The time is written on every call, whatever the result. A second call within 604,800,000
        // ms therefore returns false even if nothing was shown.
        this.config.preferences.edit().putLong("PREFERENCES_SCHEDULED", System.currentTimeMillis()).apply();

        // Both checks must pass. A notification shown 3 days ago makes this false even if the last
        // scheduling was 8 days ago.
        return shouldCreateNew && shouldScheduled;
    }

    @Override
    public boolean isCooldownOver() {
        // Uses a strict comparison, unlike the >= in shouldCreateNotification. Exactly 21,600,000
        // ms after the last display still counts as cooling down.
        return System.currentTimeMillis() - this.config.preferences.getLong("notification_appears", 0L) > this.config.cooldownMs;
    }

    @Override
    public void markNotificationShown() {
        SharedPreferences.Editor editPreferences = this.config.preferences.edit();
        editPreferences.putLong("notification_appears", System.currentTimeMillis());
        editPreferences.apply();
    }

    @Override
    public String getNotificationContent() {
        String msg_notification;
        // Read as an int, with the AdConfig value as default. Values 1 to 4 pick their own string,
        // and any other value, such as 0 or 9, falls to the fifth message.
        int i = this.config.preferences.getInt("notificationContent", AdConfig.notificationContent);
        switch (i){
            case 1:
            {

                msg_notification = this.context.getString(R.string.msg_notification_1);

                break;
            }
            case 2:
            {
                msg_notification = this.context.getString(R.string.msg_notification_2);

                break;
            }
            case 3:
            {
                msg_notification = this.context.getString(R.string.msg_notification_3);

                break;
            }
            case 4:
            {
                msg_notification = this.context.getString(R.string.msg_notification_4);

                break;
            }
            default:
            {
                msg_notification = this.context.getString(R.string.msg_notification_5);
            }
        }
        return msg_notification;
    }

    public NotificationSchedulerImpl(Application context, NotificationConfig config) {
        this.context = context;

        this.config = config;
    }
}

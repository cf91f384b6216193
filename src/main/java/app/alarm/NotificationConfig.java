/*
 * Holds the notification timing values and the private preferences file that
 * NotificationSchedulerImpl reads and writes.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class NotificationConfig {
    public final int cooldownMs;

    public SharedPreferences preferences;
    public final int scheduleIntervalMs;


    public NotificationConfig(Application context) {
        // 7 × 86,400,000 = 604,800,000 ms, which fits in an int.
        this.scheduleIntervalMs = ((int)AlarmManager.INTERVAL_DAY * 7);
        // 6 × 3,600,000 = 21,600,000 ms.
        this.cooldownMs = ((int)AlarmManager.INTERVAL_HOUR) * 6;
        SharedPreferences sp = context.getSharedPreferences("NOTIFICATION_PREFERENCES_KEY", Context.MODE_PRIVATE);

        this.preferences =sp;
    }
}

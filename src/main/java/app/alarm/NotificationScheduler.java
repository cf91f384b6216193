/*
 * Contract for the alarm time, the cooldown and weekly gating, and the message text of the
 * notification.
 */
package app.alarm;

public interface NotificationScheduler {
    int getAlarmHour();

    int getAlarmMinute();

    String getNotificationContent();

    boolean isCooldownOver();

    void markNotificationShown();

    void saveAlarmTime(long hour, long minute);

    boolean shouldCreateNotification();
}

package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talviria.musicrecorder.voicechanger.notification.NotificationReceive
import java.util.Calendar

class AlarmScheduler(val notificationScheduler: NotificationScheduler) {
    lateinit var calendar: Calendar
    fun scheduleAlarm(context: Context, hour: Int, minute: Int) {
        // The time is saved before scheduling, so it is kept even if scheduling fails.
        notificationScheduler.saveAlarmTime(hour.toLong(), minute.toLong())
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmReceiverIntent = Intent(context, NotificationReceive::class.java)
        val alarmPendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The fixed request code 1 and the same intent mean each call replaces the alarm set
            // before it.
            alarmPendingIntent = PendingIntent.getBroadcast(
                context, 1,
                alarmReceiverIntent, PendingIntent.FLAG_MUTABLE
            )
        } else {
            alarmPendingIntent = PendingIntent.getBroadcast(
                context, 1,
                alarmReceiverIntent, 0)
        }

        val hours = notificationScheduler.getAlarmHour()
        val minutes = notificationScheduler.getAlarmMinute()
        try {
            calendar = Calendar.getInstance()
            // Weeks run Monday to Sunday whatever the locale, so the weekend ahead is always in
            // the current week (or the next one, on Sunday).
            calendar.firstDayOfWeek = Calendar.MONDAY
            var weeks = calendar.get(Calendar.WEEK_OF_YEAR)
            var days = calendar.get(Calendar.DAY_OF_WEEK)
            // The week number belongs to its week-based year: Dec 29 can be in week 1 of the next
            // year, Jan 1 in the last week of the one before. Today's day is kept in days.
            val month = calendar.get(Calendar.MONTH)
            if (weeks == 1 && month == Calendar.DECEMBER) calendar.set(Calendar.YEAR, calendar[Calendar.YEAR] + 1)
            if (weeks > 50 && month == Calendar.JANUARY) calendar.set(Calendar.YEAR, calendar[Calendar.YEAR] - 1)
            // On Sunday the target moves to the next week. In the last week of the year it wraps
            // to week 1 of the next year.
            if (days == Calendar.SUNDAY) {
                if (weeks < calendar.getActualMaximum(Calendar.WEEK_OF_YEAR)) {
                    weeks += 1
                } else {
                    calendar.set(Calendar.YEAR, calendar[Calendar.YEAR] + 1)
                    weeks = 1
                }
            }
            // The target is Saturday unless today is Saturday, in which case it is Sunday.
            days = if (days != Calendar.SATURDAY) Calendar.SATURDAY else Calendar.SUNDAY
            calendar.set(Calendar.WEEK_OF_YEAR, weeks)
            calendar.set(Calendar.DAY_OF_WEEK, days)
            calendar.set(Calendar.HOUR_OF_DAY, hours)
            calendar.set(Calendar.MINUTE, minutes)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        } catch (e: java.lang.RuntimeException) {
            e.printStackTrace()
        }

        val triggerTime = calendar.timeInMillis
        // The same PendingIntent is used as both the alarm and its show intent.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(triggerTime, alarmPendingIntent), alarmPendingIntent)
    }
}

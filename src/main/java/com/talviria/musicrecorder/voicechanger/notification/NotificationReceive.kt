/*
 * Handles an alarm broadcast by posting a reminder notification that opens MainActivity, then
 * scheduling the next alarm. NotificationScheduler gates the work with a cooldown, supplies the
 * text and the next hour and minute, and records each showing. AlarmScheduler sets the following
 * alarm. When the cooldown is not over the receiver does nothing, so no further alarm is scheduled
 * from that broadcast.
 */
package com.talviria.musicrecorder.voicechanger.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.alarm.AlarmScheduler
import app.alarm.InjectableNotificationReceiver
import app.alarm.NotificationScheduler

/**
 * Hilt injects the two fields below.
 * InjectableNotificationReceiver does it through the application component; no annotation
 * processor runs in this build, so @AndroidEntryPoint only marks the class.
 */
@AndroidEntryPoint
class NotificationReceive : InjectableNotificationReceiver() {
    @Inject
    lateinit var alarmScheduler: AlarmScheduler

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    override fun onReceive(context: Context, intent: Intent) {
        // The lateinit fields are read right after this call. Reading one before it is set throws
        // UninitializedPropertyAccessException.
        super.onReceive(context, intent)

        if (notificationScheduler.isCooldownOver()) {
            // The showing is recorded before the notification is built, so the cooldown restarts
            // from this broadcast.
            notificationScheduler.markNotificationShown()

            // This shadows the intent parameter. CLEAR_TOP with SINGLE_TOP brings an existing
            // MainActivity to the front instead of stacking a new one.
            val intent = Intent(context, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            // From Android 12 a PendingIntent must state its mutability. Older versions use
            // FLAG_CANCEL_CURRENT, which replaces any earlier one with request code 0.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            }
            //notification
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val contentView = RemoteViews(
                context.packageName,
                R.layout.notification_remind
            )
            contentView.setTextViewText(
                R.id.tv_contents,
                notificationScheduler.getNotificationContent()
            )
            val CHANNEL_ID = "NOTIFICATION_SERVICE_CHANNEL"
            val mBuilder: NotificationCompat.Builder = run {
                NotificationCompat.Builder(context, CHANNEL_ID)
            }
            mBuilder.setSmallIcon(R.drawable.ic_noti)
                .setCustomContentView(contentView)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
            // Channels exist from Android 8. Re-creating an existing channel keeps its importance,
            // so IMPORTANCE_HIGH applies only when the channel is first created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        context.getString(R.string.notification),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
                mBuilder.setChannelId(CHANNEL_ID)
            }

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // The fixed id 1 replaces the previous reminder rather than adding another.
            notificationManagerCompat.notify(1, mBuilder.build())
            // The next alarm is set only after a notification is shown, at the scheduler's stored
            // hour and minute.
            alarmScheduler.scheduleAlarm(
                context,
                notificationScheduler.getAlarmHour(),
                notificationScheduler.getAlarmMinute()
            )
        }
    }
}

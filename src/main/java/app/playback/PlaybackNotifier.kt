/*
 * Builds the notification for a playing track and moves the float-window service into the
 * foreground with it. A custom RemoteViews layout shows the track title, and its play/pause button
 * fires a broadcast to TrackBroadcast with action "play_action". Tapping the notification body
 * opens MainActivity through a TaskStackBuilder PendingIntent that includes its parent stack. On
 * Android O and later the channel is created before startForeground is called with id 1.
 */
package app.playback

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity
import com.talviria.musicrecorder.voicechanger.screen.voice_message.TrackBroadcast
import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService

import app.model.Track

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

object PlaybackNotifier {

    /**
     * Strings, intents and the channel come from context, while the foreground call uses
     * floatWindowService, a separate parameter of the same type.
     */
    @JvmStatic
    fun showPlayingNotification(
        context: VoiceMessengerFloatWindowService,
        track: Track,
        floatWindowService: VoiceMessengerFloatWindowService
    ) {
        val trackBroadcast = Intent(context, TrackBroadcast::class.java)
        trackBroadcast.action = "play_action"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification id extra is added only on O and later.
            trackBroadcast.putExtra("android.intent.extra.NOTIFICATION_ID", 0)
        }

        // From Android S a PendingIntent must state its mutability, so FLAG_IMMUTABLE is passed;
        // older versions pass 0. Request code 0 and an equal intent make later calls match the
        // same PendingIntent.
        val pendingIntentBroadcast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, trackBroadcast, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, trackBroadcast, 0)
        }

        val mainIntent = Intent(context, MainActivity::class.java)

        // The parent stack sets where the back button leads after MainActivity is opened from the
        // notification.
        val resultPendingIntent = TaskStackBuilder.create(context).run {
            // Falls back to resolving the activity when the intent has no explicit component
            (mainIntent.component ?: mainIntent.resolveActivity(context.packageManager))?.let { component ->
                addParentStack(component)
            }
            addNextIntent(mainIntent)
            getPendingIntent(
                0,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    // Below S, FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take
                    // this intent's extras.
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }

        val remoteViews = RemoteViews(context.packageName, R.layout.notification_track_playing).apply {
            setTextViewText(R.id.tvTrackName, track.title)
            setOnClickPendingIntent(R.id.btnPlayPause, pendingIntentBroadcast)
        }

        // The builder and the channel must share this id, because on O and later a notification
        // posted to a channel that does not exist is not shown.
        val channelId = "chanel_id"
        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContent(remoteViews)
            setContentIntent(resultPendingIntent)
        }

        val channelName = context.getString(R.string.app_name)
        // Name and description both use the app name.
        val channelDescription = context.getString(R.string.app_name)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = channelDescription
                enableVibration(false)
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Repeated calls with the same channel id do not create a second channel.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val builder = notificationBuilder.build()
        // The fixed id 1 means each call replaces the previous playing notification rather than
        // adding another.
        floatWindowService.startForeground(1, builder)
    }

}

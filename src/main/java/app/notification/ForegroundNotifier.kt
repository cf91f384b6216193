/*
 * Base for notifiers attached to a RecordingService. Construction stores the service and its
 * NotificationManager, and on API 26 and above creates the svc_notification channel when it is
 * missing, with low importance and no lights, vibration or badge. The companion builds
 * PendingIntents that start a service component with a given action.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService

abstract class ForegroundNotifier(recordingService: RecordingService) {
    @JvmField
    var service: RecordingService
    @JvmField var stopped = false
    @JvmField
    var notificationManager: NotificationManager
    @JvmField var notificationId = 1

    init {
        this.service = recordingService
        this.notificationManager = recordingService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The null check creates the channel only once; later instances reuse the existing one.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("svc_notification") == null) {
            val notificationChannel = NotificationChannel("svc_notification", this.service.getString(R.string.notification_name), NotificationManager.IMPORTANCE_LOW)
            notificationChannel.description = this.service.getString(R.string.notification_description)
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    companion object {
        @JvmStatic
        fun createServicePendingIntent(recordingService: RecordingService, action: String?, componentName: ComponentName?): PendingIntent {
            val intent = Intent(action)
            intent.component = componentName
            // API 31 and above need an explicit mutability flag, while earlier versions get a
            // one-shot intent. Every call uses request code 0, so the intents are told apart by
            // action and component.
            return if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getService(recordingService, 0, intent, PendingIntent.FLAG_MUTABLE)
            } else
                PendingIntent.getService(recordingService, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        }
    }
}

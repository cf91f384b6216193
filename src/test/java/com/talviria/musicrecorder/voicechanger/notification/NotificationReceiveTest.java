/*
 * Fires the alarm the application scheduled at start and checks what the receiver did. It posts
 * one notification on "NOTIFICATION_SERVICE_CHANNEL" with the notification_remind layout, whose
 * content intent opens MainActivity, stores a nonzero "notification_appears" value, and leaves an
 * alarm scheduled.
 */
package com.talviria.musicrecorder.voicechanger.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.talviria.musicrecorder.voicechanger.MyApplication;
import com.talviria.musicrecorder.voicechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiveTest {

    @Test
    public void firingTheAlarmPostsTheReminderThatOpensMainActivity() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // fireAlarm sends the alarm's PendingIntent, and idling the main looper lets the broadcast
        // reach the receiver before anything is read.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one, so a single firing must not post duplicates.
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals("NOTIFICATION_SERVICE_CHANNEL", reminder.getChannelId());
        assertEquals(R.layout.notification_remind, reminder.contentView.getLayoutId());
        assertEquals("com.talviria.musicrecorder.voicechanger.screen.main.MainActivity",
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // marked shown, and the next one is set
        assertTrue(app.getSharedPreferences("NOTIFICATION_PREFERENCES_KEY", 0).getLong("notification_appears", 0) > 0);
        assertNotNull(alarms.peekNextScheduledAlarm());
    }
}

/*
 * Checks what the application has already done by the time Robolectric creates it. Both injected
 * schedulers share one NotificationScheduler, and an alarm aimed at NotificationReceive is set for
 * the weekend at AdConfig.notificationSetupHour. FFmpeg calls feed a message log that keeps only
 * recent entries, and the registered NetworkChangeCallback marks the app online and starts an
 * interstitial load.
 */
package com.talviria.musicrecorder.voicechanger;

import android.app.AlarmManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.talviria.musicrecorder.voicechanger.notification.NotificationReceive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import app.media.AdConfig;
import network.NetworkChangeCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startInjectsAndSetsTheWeekendReminder() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // both fields come from the one application component
        assertSame(app.notificationScheduler, app.alarmScheduler.getNotificationScheduler());

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(NotificationReceive.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // the next Saturday, or Sunday when today is Saturday, at the configured hour
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        int day = at.get(Calendar.DAY_OF_WEEK);
        assertTrue(day == Calendar.SATURDAY || day == Calendar.SUNDAY);
        assertEquals(AdConfig.notificationSetupHour, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void ffmpegLogKeepsTheLastSixMessages() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Seven commands go into a log that keeps six, so the first one (in0) drops out: message 0
        // is in1 and message 5 is in6. A nonzero return means the command did not run.
        for (int i = 0; i < 7; i++) {
            assertNotEquals(0, FFmpeg.execute("-i in" + i + ".mp3 out.mp3"));
        }
        String log = app.getMessageLog();
        assertTrue(log.startsWith("message 0: FFmpeg is not available in this build; command not run: -i in1.mp3"));
        assertTrue(log.contains("message 5: FFmpeg is not available in this build; command not run: -i in6.mp3"));
    }

    @Test
    public void networkComingOnlineLoadsAnInterstitial() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Only callbacks of type NetworkChangeCallback are told the network is available; any
        // other registered callbacks are left alone.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback instanceof NetworkChangeCallback) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
        }
        // Runs whatever the callback posted to the main thread before the online flag and the log
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getNetworkOnline());
        // The interstitial load is detected only through its "AdFlow" log line.
        assertTrue(ShadowLog.getLogsForTag("AdFlow").stream().anyMatch(l -> l.msg.equals("InterstitialAd loadAd")));
    }
}

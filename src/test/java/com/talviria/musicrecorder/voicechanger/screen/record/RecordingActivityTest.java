/*
 * Runs the recording screen against FakeMediaStore and a synthetic microphone, and carries each
 * command the screen sends to RecordingService by hand, since Robolectric does not run started
 * services itself. Each step clicks a button, takes the intent the screen started and runs it
 * through one ServiceController kept for the test. It then waits in real time for the service to
 * stop itself. Results are read from the written MP3's first frame header, the MediaStore row, the
 * notification actions, toasts and the next started activity. The static isRecording and isPaused
 * flags are shared with the service, so tearDown clears a recording left running.
 */
package com.talviria.musicrecorder.voicechanger.screen.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.notification.NotifyPermissionDialog;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.util.StoragePaths;
import testing.FakeMediaStore;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {
    private Application app;
    private ActivityController<RecordingActivity> controller;
    private RecordingActivity activity;
    /**
     * Built lazily by the first deliverToService and then reused, so pause, resume, stop and
     * delete commands reach the same instance that is recording.
     */
    private ServiceController<RecordingService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        // Granted up front so the start button goes straight to the service;
        // deniedNotificationPermissionShowsItsDialog revokes it to reach the other branch.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the microphone: a 440 Hz tone, delivered at the speed it is sampled
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long t;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Sample t is 8000·sin(2π·440·t/44100), so every 44100 samples make one second
                    // of a 440 Hz tone at roughly a quarter of full 16-bit scale.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t++ / 44100));
                }
                try {
                    // Sleeps as long as the samples would last, e.g. 4410 samples take
                    // 4410·1000/44100 = 100 ms, so the recorded length follows the real time the
                    // test waits.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the static flag and waiting for the service to stop itself keeps a recording
        // left by a failed test from running into the next test.
        if (RecordingService.isRecording) {
            RecordingService.isRecording = false;
            awaitServiceStop();
        }
        // off the event bus, so later tests' events do not reach this screen
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work to the main looper; idling runs it before the test looks
        // for a started service, dialog or toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Hands the intent the screen sent on to the service, as the system does.
    private void deliverToService() {
        // getNextStartedService takes the oldest queued intent off the list, so each call consumes
        // exactly one command the screen sent.
        deliverToService(shadowOf(app).getNextStartedService());
    }

    private void deliverToService(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(RecordingService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitServiceStop() throws InterruptedException {
        // The service finishes on its own thread, so this polls up to 500 × 20 ms = 10 s of real
        // time. It then idles 2 s of simulated main-looper time so the work the service posts on
        // finishing runs before the assertions.
        for (int i = 0; i < 500 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private File startRecording(String name) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.recordNameEditText)).setText(name);
        click(R.id.btn_start_record);
        deliverToService();
        assertTrue(RecordingService.isRecording);
        // About 0.4 s of tone; at 128 kbps that is roughly 6400 bytes, which is above the
        // 4000-byte size check in the first test.
        Thread.sleep(400);
        // The screen is expected to save into the shared recordings folder as the typed name plus
        // ".mp3", spaces kept, e.g. "Take one.mp3".
        return new File(StoragePaths.recordingsPathWithSlash + name + ".mp3");
    }

    private void stop() throws InterruptedException {
        click(R.id.recordedStopButton);
        deliverToService();
        awaitServiceStop();
    }

    // kbps of the first frame, after checking that it starts an MPEG-1 Layer III frame
    private static int firstFrameKbps(File mp3) throws Exception {
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // The & 0xFE drops the lowest bit of the second byte, the CRC-protection flag, so headers
        // beginning FF FA and FF FB both pass.
        assertEquals(0xFFFA, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFE);
        // The high four bits of the third byte index the table: 0x90 gives index 9 and 128 kbps,
        // and 0xE0 gives index 14 and 320.
        return new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}[(bytes[2] & 0xFF) >> 4];
    }

    private Cursor rowOf(File file) {
        return app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{file.getPath()}, null);
    }

    @Test
    public void recordingWithTypedNameIsSavedAsMp3InMediaStoreAndOpenedInEditor() throws Exception {
        File file = startRecording("Take one");
        stop();

        assertEquals(128, firstFrameKbps(file));
        assertTrue(file.length() > 4000);
        try (Cursor row = rowOf(file)) {
            // The row must exist after stop, carrying the artist name the app gives its
            // recordings.
            assertTrue(row.moveToFirst());
            assertEquals("Shark Studio", row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
        }
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicEditorActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void toggleButtonAndNotificationActionPauseAndResume() throws Exception {
        startRecording("Paused take");
        TextView label = activity.findViewById(R.id.actionMidText);

        click(R.id.recordToggleButton);
        deliverToService();
        assertTrue(RecordingService.isPaused);
        assertEquals(activity.getString(R.string.record), label.getText().toString());

        // the recording notification: its first action resumes, its second is labelled stop
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(activity.getString(R.string.stop), notification.actions[1].title.toString());
        // The action's saved intent goes to the same service, as tapping the notification would,
        // without passing through the screen.
        deliverToService(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        assertFalse(RecordingService.isPaused);
        assertEquals(activity.getString(R.string.pause), label.getText().toString());
        stop();
    }

    @Test
    public void deniedNotificationPermissionShowsItsDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        click(R.id.btn_start_record);
        // The screen asks with request code 100, and the denial is fed back under that same code.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(NotifyPermissionDialog.class.getName()) != null);
        // Nothing may be queued for the service: recording does not begin while the permission is
        // denied.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deleteRemovesTheRecording() throws Exception {
        File file = startRecording("Doomed take");
        click(R.id.btn_delete_record);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // After confirming, the delete command is carried to the service; the checks below expect
        // the file and its MediaStore row both gone and the deleted toast shown.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        deliverToService();
        awaitServiceStop();

        assertFalse(file.exists());
        try (Cursor row = rowOf(file)) {
            assertEquals(0, row.getCount());
        }
        assertEquals(activity.getString(R.string.msg_recording_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsRefused() {
        ((EditText) activity.findViewById(R.id.recordNameEditText)).setText("");
        click(R.id.btn_start_record);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(activity.getString(R.string.please_enter_file_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenQualityIsTheBitrateWritten() throws Exception {
        click(R.id.quality);
        // The quality picker is a DialogFragment under the tag "quality"; picking 320 must relabel
        // the quality view and set the bitrate later read from the frame header.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("quality");
        dialog.requireView().findViewById(R.id.btn_kps320).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CD quality - 320kbps", ((TextView) activity.findViewById(R.id.quality)).getText().toString());

        File file = startRecording("Loud take");
        stop();
        assertEquals(320, firstFrameKbps(file));
    }
}

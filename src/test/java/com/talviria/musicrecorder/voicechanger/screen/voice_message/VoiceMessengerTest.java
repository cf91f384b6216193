/*
 * Exercises the voice messenger tab of the main screen and the floating-window service its switch
 * starts. Each started service is run by hand through a ServiceController. Tests reach into the
 * service's FloatingWindowController for its overlays, list adapter and drag handles. They read
 * added views from the WindowManager shadow and drive touches with synthetic MotionEvents. Overlay
 * permission comes from ShadowSettings, recordings from FakeMediaStore, and ShadowMediaPlayer
 * gives every source a 2 s length. tearDown destroys whatever a test left running, so no service
 * or screen stays on the EventBus.
 */
package com.talviria.musicrecorder.voicechanger.screen.voice_message;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.FloatingWindowController;
import app.playback.VoiceMessageFragment;
import app.playback.VoiceTrackAdapter;
import events.RecordFinishedEvent;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import testing.FakeMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice messenger tab of MainActivity and the floating window its switch starts. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessengerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainController;
    private ServiceController<VoiceMessengerFloatWindowService> serviceController;

    @Before
    public void setUp() {
        FakeMediaStore.install();
        // MediaInfo(2000, 0): every source lasts 2000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() {
        // Destroyed only while still registered, because a test that already destroyed the service
        // has left the bus, and a second destroy is skipped.
        if (serviceController != null && EventBus.getDefault().isRegistered(serviceController.get())) {
            serviceController.destroy();
        }
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app's main screen and opens its second tab. */
    private VoiceMessageFragment openTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_2).performClick();
        // 100 ms of simulated time lets the tab's fragment transaction and posted work run before
        // the fragment is looked up.
        idle(100);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frame_voice_messenger);
        return (VoiceMessageFragment) tab;
    }

    private static LabeledSwitch floatingSwitch(VoiceMessageFragment tab) {
        return tab.requireView().findViewById(R.id.switchFloating);
    }

    /** The service the app asked for, run as Android would run it. */
    private VoiceMessengerFloatWindowService runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(VoiceMessengerFloatWindowService.class.getName(), started.getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1, as for a startService call; the
        // 100 ms idle lets the service put up its overlays.
        serviceController = Robolectric.buildService(VoiceMessengerFloatWindowService.class, started).create().startCommand(0, 1);
        idle(100);
        return serviceController.get();
    }

    /** With overlay permission, the switch of the tab starts the floating window, which puts its two overlays up. */
    private VoiceMessengerFloatWindowService switchOn() {
        ShadowSettings.setCanDrawOverlays(true);
        VoiceMessageFragment tab = openTab();
        // Cleared so that the next started service read is the one the switch caused, not one the
        // main screen started during setup.
        shadowOf(app).clearStartedServices();
        floatingSwitch(tab).performClick();
        return runStartedService();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view the event is dispatched to, with meta state 0;
        // obtained events come from a pool, so each is recycled after use.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the bubble opens the list. */
    private static void expand(FloatingWindowController controller) {
        // Down and up at the same point with no move between them count as a tap, not a drag.
        touch(controller.btnExpandRight, MotionEvent.ACTION_DOWN, 10, 10);
        touch(controller.btnExpandRight, MotionEvent.ACTION_UP, 10, 10);
        idle(100);
    }

    @Test
    public void switchWithOverlayPermissionStartsFloatingWindowWithItsOverlays() {
        VoiceMessengerFloatWindowService service = switchOn();
        FloatingWindowController controller = service.getController();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        assertTrue(views.contains(controller.floatingVoiceMessenger));
        assertTrue(views.contains(controller.closeFloatingView));
    }

    @Test
    public void switchWithoutOverlayPermissionAsksForItAndStartsAfterTheSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        VoiceMessageFragment tab = openTab();
        shadowOf(app).clearStartedServices();
        floatingSwitch(tab).performClick();
        idle(100);
        Fragment dialog = tab.getChildFragmentManager().findFragmentByTag("DesOverWindowDialog");
        assertNotNull(dialog);
        assertNull(shadowOf(app).peekNextStartedService());

        dialog.requireView().findViewById(R.id.btnAgree).performClick();
        ShadowActivity.IntentForResult request = shadowOf(mainController.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The tab waits for the overlay settings page under request code 1996, which the test
        // pins.
        assertEquals(1996, request.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // The result is RESULT_CANCELED, yet the service must still start, so what decides is the
        // permission as granted on return, not the result code.
        shadowOf(mainController.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        runStartedService();
    }

    @Test
    public void switchShowsTheRunningServiceAndTurnsItOff() {
        // Created before the tab opens and never sent a start command, so it is live when the
        // tab's ping goes out and can answer it.
        serviceController = Robolectric.buildService(VoiceMessengerFloatWindowService.class).create();
        VoiceMessengerFloatWindowService service = serviceController.get();
        VoiceMessageFragment tab = openTab();
        LabeledSwitch floating = floatingSwitch(tab);
        // The tab pings on start; the running service's pong turns the switch on.
        assertTrue(floating.isOn());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.tvOn).getVisibility());

        floating.performClick();
        // Turning the switch off makes the service stop itself; the test then destroys it as the
        // system would, which must take its close overlay down.
        assertTrue(shadowOf(service).isStoppedBySelf());
        serviceController.destroy();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(service.getController().closeFloatingView));
        assertFalse(floating.isOn());
        // Back on the tab later, the switch still shows off.
        mainController.pause().stop().start().resume();
        assertFalse(floating.isOn());
    }

    @Test
    public void listHoldsTheAppsRecordingsAndRefreshesWhenARecordingEnds() {
        // This row differs from the later one in both artist and folder; the list must leave it
        // out, though the test does not pin which field decides.
        FakeMediaStore.addSong(app, "Other song", "Somebody", "Album", "Pop", "/sdcard/Music/other.mp3");
        VoiceMessengerFloatWindowService service = switchOn();
        FloatingWindowController controller = service.getController();
        RecyclerView list = controller.floatingVoiceMessenger.findViewById(R.id.rvAudios);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, controller.floatingVoiceMessenger.findViewById(R.id.tvNoRecordings).getVisibility());

        FakeMediaStore.addSong(app, "My voice", "Shark Studio", "Album", "Pop", "/sdcard/Recordings/my_voice.mp3");
        // Posting the event must reload the list at once, since no idling comes before the count.
        EventBus.getDefault().post(new RecordFinishedEvent());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, controller.floatingVoiceMessenger.findViewById(R.id.tvNoRecordings).getVisibility());
    }

    @Test
    public void tapPlaysARecordingAndTheNotificationButtonStopsIt() throws Exception {
        FakeMediaStore.addSong(app, "My voice", "Shark Studio", "Album", "Pop", "/sdcard/Recordings/my_voice.mp3");
        VoiceMessengerFloatWindowService service = switchOn();
        FloatingWindowController controller = service.getController();
        expand(controller);
        RecyclerView list = controller.floatingVoiceMessenger.findViewById(R.id.rvAudios);
        list.getChildAt(0).performClick();
        // The idle covers the 3 s countdown plus 0.5 s of playback, and each source is 2 s long,
        // so the player is still playing when checked.
        idle(3500); // the 3 s countdown
        assertTrue(service.mediaPlayer.isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);

        // contentView is a RemoteViews; applying it inflates real views so the play/pause button's
        // click can be performed.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(R.id.btnPlayPause).performClick();
        idle(100);
        assertFalse(service.mediaPlayer.isPlaying());
        // Stopping from the notification must also take the service out of the foreground and
        // reset the list's selection to -1.
        assertTrue(shadowOf(service).isForegroundStopped());
        VoiceTrackAdapter adapter = controller.trackAdapter;
        assertEquals(-1, adapter.selectedPosition);
    }

    @Test
    public void dropOnTheCloseTargetStopsTheFloatingWindow() {
        VoiceMessengerFloatWindowService service = switchOn();
        FloatingWindowController controller = service.getController();
        expand(controller);
        // The drag shows the close target; the window then follows the finger onto it.
        touch(controller.btnDrag, MotionEvent.ACTION_DOWN, 0, 0);
        touch(controller.btnDrag, MotionEvent.ACTION_MOVE, 0, 0);
        idle(100);
        Rect close = new Rect();
        controller.ivClose.getGlobalVisibleRect(close);
        View content = controller.layoutContent;
        // The finger point is the close icon's centre, offset by half the content's size and half
        // the drag button's, where the dragged window is expected to overlap the close target. For
        // example, a centre of (500, 900), content of 400 × 600 and a button of 48 × 48 give x =
        // 500 + 200 − 24 = 676 and y = 900 + 300 + 24 = 1224.
        float x = close.centerX() + content.getWidth() / 2f - controller.btnDrag.getWidth() / 2f;
        float y = close.centerY() + content.getHeight() / 2f + controller.btnDrag.getHeight() / 2f;
        touch(controller.btnDrag, MotionEvent.ACTION_MOVE, x, y);
        // bgActivate showing means the close target has registered the window over it, which the
        // drop then acts on.
        assertEquals(View.VISIBLE, controller.closeFloatingView.findViewById(R.id.bgActivate).getVisibility());
        touch(controller.btnDrag, MotionEvent.ACTION_UP, x, y);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tutorialOpensFromTheTabAndCloses() {
        VoiceMessageFragment tab = openTab();
        tab.requireView().findViewById(R.id.btnTutorial).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the tab started is reused to build the tutorial, so the screen runs with
        // whatever extras the tab gave it.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        tutorial.findViewById(R.id.btnClose).performClick();
        assertTrue(tutorial.isFinishing());
    }
}

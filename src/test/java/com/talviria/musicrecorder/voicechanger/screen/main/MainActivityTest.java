/*
 * Robolectric tests of MainActivity: each builds the activity, runs the paused main looper, clicks
 * views and checks the next started intent, fragments found by tag, or shared static state. setUp
 * resets the static MusicLibrary, installs FakeMediaStore with one song and grants the media and
 * recording permissions, so the library scan and the permission checks pass. Tests that set
 * RemoteConfig, AdConfig or billing statics put them back in finally, because those statics
 * outlive each test. nextStarted() idles before it takes the next intent, so starts that the app
 * posts from a click are included.
 */
package com.talviria.musicrecorder.voicechanger.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.alrolio.StudioFragment;
import com.android.billingclient.api.BillingClient;
import app.main.listeners.PromoImageDialog;
import app.media.AdConfig;
import app.model.Track;
import app.remoteconfig.DialogInfo;
import app.remoteconfig.RedirectLink;
import app.remoteconfig.RemoteConfig;
import base.TextDialogFragment;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import intro.IntroFragment;
import app.media.MusicLibrary;
import app.notification.QualityDialog;
import app.playback.VoiceMessageFragment;
import app.voicechanger.VoiceChangerFragment;
import testing.FakeMediaStore;

/** The main screen's jobs: tabs, home buttons, side menu, the library scan on start, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new Application per test; default SharedPreferences and granted permissions live on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the repository is a static that outlives each test's Application: scan afresh here
        MusicLibrary.instance = new MusicLibrary(app);
        // One song is added, so a completed scan holds exactly one track
        // (startScansTheMusicLibrary).
        FakeMediaStore.install();
        FakeMediaStore.addSong(app, "Song", "Artist", "Album", "Pop", "/sdcard/Music/song.mp3");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * setup() brings the activity to resumed; the idle runs work it posted during those steps.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call checks only the start
        // caused by the click before it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchAndTheCurrentOneSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Tab 0 holds its fragment right after setup; the other tabs' fragments exist once their
        // buttons are clicked.
        assertTrue(activity.tabController.tabs[0].fragment instanceof VoiceChangerFragment);
        activity.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.tabController.tabs[1].fragment instanceof VoiceMessageFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_voice_messenger).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frame_voice_changer).getVisibility());
        activity.findViewById(R.id.tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.tabController.tabs[2].fragment instanceof StudioFragment);

        // Saving from the controller and passing the Bundle to a new activity's setup restores the
        // selected tab, index 2 after tab_3.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertEquals(2, again.getCurrentTab());
    }

    @Test
    public void homeButtonsOpenRecordingPickerAndPremium() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_record).performClick();
        assertEquals(RecordingActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btn_open_audio).performClick();
        assertEquals(AudioPickerActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btn_pro).performClick();
        assertEquals(PremiumUpdateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOwnedPurchaseTurnsPremiumOnAndHidesTheProButton() {
        BillingClient.clearTestData();
        // Adds an owned in-app purchase for that product; the activity's startup billing check
        // writes "premium" as true.
        BillingClient.addTestPurchase(BillingClient.ProductType.INAPP, "com.amazingmusiceffect.pro");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("premium", false));
            // The pro button's visibility is only checked after a pause and resume, once the
            // activity has refreshed its views.
            controller.pause().resume();
            assertEquals(View.GONE, controller.get().findViewById(R.id.btn_pro).getVisibility());
        } finally {
            // Cleared in finally too, so a failed assertion does not leave the purchase in place
            // for other tests.
            BillingClient.clearTestData();
        }
    }

    @Test
    public void sideMenuItemsReachTheirTargets() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_navigation).performClick();
        // The menu buttons below are clicked while the menu is showing.
        assertTrue(activity.slidingMenu.isShowing);

        activity.findViewById(R.id.btn_purchase_premium).performClick();
        assertEquals(PremiumUpdateActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted();
        // Share goes through a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.btn_rate).performClick();
        // The rate link is a store page whose data contains the app's package name.
        assertTrue(nextStarted().getData().toString().contains(app.getPackageName()));
        activity.findViewById(R.id.btn_moreapp).performClick();
        assertTrue(nextStarted().getData().toString().contains("dev?id="));
        activity.findViewById(R.id.btn_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btn_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("quality") instanceof QualityDialog);
    }

    @Test
    public void startScansTheMusicLibrary() throws Exception {
        start();
        MusicLibrary repository = MusicLibrary.getInstance();
        // The scan runs off the main thread; this waits up to 50 times 100 ms (5 s) for loadState
        // to become 2.
        for (int i = 0; i < 50 && repository.loadState != 2; i++) Thread.sleep(100);
        assertEquals(2, repository.loadState);
        assertEquals(1, repository.tracks.size());
    }

    @Test
    public void backClosesTheMenuFirstThenLeaves() {
        MainActivity activity = start();
        // Back is checked twice: with the menu open it only closes the menu, and with it closed
        // the activity finishes.
        activity.slidingMenu.openMenu(0);
        activity.onBackPressed();
        assertTrue(!activity.slidingMenu.isShowing);
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promotionDialogFromTheFourthStartOnWithIntro() {
        // These statics are all set before the first start() and restored to their former values
        // in finally.
        AdConfig.showIntro = true;
        AdConfig.homeAdsPercent = 100;
        RemoteConfig.configLoaded = true;
        RemoteConfig.dialogEnabled = true;
        RemoteConfig.promotions.clear();
        RemoteConfig.promotions.add(new DialogInfo(1, 1, "App", "Text", "com.example.app", "", "", 100));
        try {
            for (int launch = 1; launch <= 3; launch++) {
                assertEquals(null, start().getSupportFragmentManager().findFragmentByTag("dialog"));
            }
            MainActivity fourth = start();
            assertTrue(fourth.getSupportFragmentManager().findFragmentByTag("dialog") instanceof TextDialogFragment);
            assertTrue(fourth.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IntroFragment));

            // Type 2 is the image promotion; the next one waits for the time gap.
            RemoteConfig.promotions.set(0, new DialogInfo(2, 2, "App", "Text", "com.example.app", "", "", 100));
            assertEquals(null, start().getSupportFragmentManager().findFragmentByTag("dialog"));
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("last_home_ads").apply();
            assertTrue(start().getSupportFragmentManager().findFragmentByTag("dialog") instanceof PromoImageDialog);
        } finally {
            AdConfig.showIntro = false;
            AdConfig.homeAdsPercent = 30;
            RemoteConfig.configLoaded = false;
            RemoteConfig.dialogEnabled = false;
            RemoteConfig.promotions.clear();
        }
    }

    @Test
    public void sideMenuShowsThePromotedAppAndOpensItsStorePage() {
        RemoteConfig.configLoaded = true;
        RemoteConfig.packageLinks.clear();
        // One redirect link is enough for the menu's btn_more to become visible and open that
        // package's store page.
        RemoteConfig.packageLinks.add(new RedirectLink("Other app", "com.example.other", ""));
        try {
            MainActivity activity = start();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_more).getVisibility());
            activity.findViewById(R.id.btn_more).performClick();
            assertTrue(nextStarted().getData().toString().contains("com.example.other"));
        } finally {
            RemoteConfig.configLoaded = false;
            RemoteConfig.packageLinks.clear();
        }
    }

    @Test
    public void openEditorStartsTheEditorWithTheTrack() {
        MainActivity activity = start();
        // The Track goes into the intent as the serializable extra "track", the key the editor
        // reads on open.
        activity.openEditor(new Track("/sdcard/Music/song.mp3", 1));
        Intent editor = nextStarted();
        assertEquals(MusicEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/Music/song.mp3", ((Track) editor.getSerializableExtra("track")).url);
    }
}

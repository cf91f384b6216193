/*
 * These Robolectric tests drive the My Studio tab through MainActivity's own UI. They click the
 * tab button, lay out the window, and click rows, popup menus and dialog buttons, then check
 * MediaStore rows, files on disk, started intents, the ringtone setting and the adapters.
 * FakeMediaStore backs MediaStore in every test, and library() seeds two recordings and one saved
 * effect with fixed dates so their order is known. The helpers idle the main looper, so posted
 * work finishes before any assertion reads state.
 */
package app.alrolio;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.effectlist.EffectedListFragment;
import app.media.MusicLibrary;
import app.recordings.RecordingsFragment;
import app.util.StoragePaths;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.ads.AdsActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import events.RecordFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import testing.FakeMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My Studio tab, from the app's start (MainActivity, tab_3). */
@RunWith(RobolectricTestRunner.class)
public class StudioTabTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The fragment stored at tabs[2] of the tab controller after openStudio(), and null before it.
     */
    private StudioFragment studio;
    /**
     * Set by library(), so a test that opens the studio first starts with an empty library.
     */
    private File rec1, rec2, effect;
    private long rec1Id, rec2Id, effectId;

    @Before
    public void setUp() {
        // Installed before any activity exists, so the first query already sees only the rows the
        // test adds.
        FakeMediaStore.install();
    }

    /** The app ends with the test: its screens leave EventBus, and the next test scans a library of its own. */
    @After
    public void tearDown() {
        // The controller is null in tests that never opened the studio. Otherwise the activity
        // steps through pause and stop before destroy, as on a real shutdown.
        if (controller != null) controller.pause().stop().destroy();
        MusicLibrary.instance = null;
    }

    /** Two recordings (rec1 the newer) and one saved effect, files and MediaStore rows. */
    private void library() throws Exception {
        // Both directories must exist, because song() calls createNewFile(), which fails when the
        // parent directory is missing.
        new File(StoragePaths.recordingsPath).mkdirs();
        new File(StoragePaths.effectsPath).mkdirs();
        rec1 = new File(StoragePaths.recordingsPath, "rec1.mp3");
        rec2 = new File(StoragePaths.recordingsPath, "rec2.mp3");
        effect = new File(StoragePaths.effectsPath, "rec1_robot.wav");
        // rec1 gets the later DATE_ADDED (2000 against 1000), so a newest-first list puts rec1 at
        // position 0 and rec2 at position 1.
        rec1Id = song("rec1", "Shark Studio", rec1, 2000);
        rec2Id = song("rec2", "Shark Studio", rec2, 1000);
        // The effect is a WAV in effectsPath, and the tests expect it on the effects page only.
        effectId = song("rec1_robot", "Shark Studio Effects", effect, 3000);
    }

    private long song(String title, String artist, File file, long dateAdded) throws Exception {
        // The file has to exist on disk so that the rename and delete checks can see it move or
        // disappear.
        file.createNewFile();
        Uri uri = FakeMediaStore.addSong(app, title, artist, "", null, file.getPath());
        ContentValues values = new ContentValues();
        // addSong takes no date, so DATE_ADDED is written by a second update on the inserted row.
        values.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        app.getContentResolver().update(uri, values, null, null);
        // ShadowMediaPlayer fails to prepare a data source that has no registered media info. Here
        // each track reports a 125000 ms duration and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        // The row id is parsed from the inserted uri, and it is what the adapter items and
        // inMediaStore() are matched against.
        return ContentUris.parseId(uri);
    }

    /** Starts the app and opens the My Studio tab. */
    private void openStudio() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tab buttons exist before the click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_3).performClick();
        // Laying out after the click lets the tab's fragment and its pager pages be created before
        // they are read.
        layout();
        studio = (StudioFragment) activity.getTabController().tabs[2].fragment;
    }

    private void layout() {
        // The first idle runs the pending transactions. The second idle runs whatever layout
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 window gives the lists enough height to bind the rows the tests
        // reach.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecordingsFragment recordings() {
        // Page 0 of the studio's pager adapter is the recordings list, and page 1 is the saved
        // effects.
        return (RecordingsFragment) studio.tabAdapter.getPage(0);
    }

    private EffectedListFragment effects() {
        return (EffectedListFragment) studio.tabAdapter.getPage(1);
    }

    /** Row i of the recordings page, laid out. */
    private View row(int i) {
        return row(recordings(), i);
    }

    private View row(Fragment page, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so layout
        // runs first.
        layout();
        RecyclerView list = page.requireView().findViewById(R.id.trackRecycleView);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens row i's menu and picks the item. */
    private void menu(int i, int itemId) {
        menu(row(i), itemId);
    }

    private void menu(View row, int itemId) {
        // The more button opens a popup, and the item is picked through the shadow's click
        // listener rather than by touching the menu.
        row.findViewById(R.id.buttonMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // Idling lets whatever the menu action posted to the main looper run before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers OK in the confirm dialog the app shows. */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the user let the app modify system settings. */
    private void writeSettings(int mode) {
        // The ringtone tests set MODE_ALLOWED here to take the granted path and MODE_ERRORED to
        // take the refused one.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private boolean inMediaStore(long id) {
        try (Cursor cursor = app.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null, null, null, null)) {
            // moveToFirst() is false when no row has that id, so a deleted track reads false.
            return cursor.moveToFirst();
        }
    }

    /** The first activity started since the last look whose action or class is the given name. */
    private Intent started(String name) {
        // Each getNextStartedActivity() call removes that intent from the queue, so any intent
        // skipped here is gone for later calls too.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (name.equals(intent.getAction())
                    || intent.getComponent() != null && name.equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void pagesListRecordingsAndEffectsNewestFirst() throws Exception {
        library();
        openStudio();
        // The recordings and the effect share one MediaStore but are counted on separate pages.
        assertEquals(2, recordings().adapter.getItemCount());
        assertEquals(rec1Id, recordings().adapter.tracks.get(0).id);
        assertEquals(1, effects().adapter.getItemCount());
        assertEquals(effectId, effects().adapter.tracks.get(0).id);
    }

    @Test
    public void newRecordingShowsAfterRecordFinishedEvent() throws Exception {
        openStudio();
        // The store is still empty at this point, so the recordings page shows its empty layout.
        assertEquals(View.VISIBLE, recordings().requireView().findViewById(R.id.noSongLayout).getVisibility());
        library();
        // The counts below are read without idling, so the page must reload from MediaStore within
        // this post() call.
        EventBus.getDefault().post(new RecordFinishedEvent());
        assertEquals(2, recordings().adapter.getItemCount());
        assertEquals(View.GONE, recordings().requireView().findViewById(R.id.noSongLayout).getVisibility());
    }

    @Test
    public void emptyStatesLeadToTheHomeTab() {
        openStudio();
        recordings().requireView().findViewById(R.id.btn_start_record).performClick();
        // The empty recordings page's record button switches MainActivity to tab 0 instead of
        // starting another screen.
        assertEquals(0, activity.getCurrentTab());
        effects().requireView().findViewById(R.id.btn_start_edit_effects).performClick();
        // The empty effects page instead opens the audio picker.
        assertNotNull(started(AudioPickerActivity.class.getName()));
    }

    @Test
    public void watchAdsOpensTheAdsScreen() {
        openStudio();
        studio.requireView().findViewById(R.id.btn_watch_ads).performClick();
        assertNotNull(started(AdsActivity.class.getName()));
    }

    @Test
    public void tapPlaysTheTrackOnTheSharedPlayer() throws Exception {
        library();
        openStudio();
        // In newest-first order row 1 is rec2, so the shared player's data source should be rec2's
        // path.
        row(1).findViewById(R.id.trackLayout).performClick();
        assertEquals(DataSource.toDataSource(rec2.getPath()), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.isMediaPlaying());
        assertEquals("rec2", ((android.widget.TextView) studio.requireView().findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void miniPlayerPlaysNextAndPauses() throws Exception {
        library();
        openStudio();
        row(0).findViewById(R.id.trackLayout).performClick();
        // Next moves from row 0 (rec1) to the following row in list order, which is rec2.
        studio.requireView().findViewById(R.id.nextButton).performClick();
        assertEquals(DataSource.toDataSource(rec2.getPath()), shadowOf(activity.mediaPlayer).getDataSource());
        // The same button toggles: the first click pauses and the second resumes.
        studio.requireView().findViewById(R.id.playPauseButton).performClick();
        assertFalse(activity.isMediaPlaying());
        studio.requireView().findViewById(R.id.playPauseButton).performClick();
        assertTrue(activity.isMediaPlaying());
    }

    @Test
    public void renameChangesTheNameInMediaStoreAndOnDisk() throws Exception {
        library();
        openStudio();
        // Renaming row 0 (rec1) has to move the file on disk and also update its MediaStore title.
        menu(0, R.id.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.trackEditText)).setText("interview");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The typed name has no extension, and the renamed file keeps rec1's .mp3.
        assertTrue(new File(StoragePaths.recordingsPath, "interview.mp3").exists());
        assertFalse(rec1.exists());
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title"}, "_id = ?", new String[]{String.valueOf(rec1Id)}, null)) {
            cursor.moveToFirst();
            assertEquals("interview", cursor.getString(0));
        }
        // A saved effect is a WAV, and stays one.
        menu(row(effects(), 0), R.id.menu_rename);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.trackEditText)).setText("robot");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The typed name is bare again, and the result is .wav, so the extension follows the old
        // file rather than a fixed default.
        assertTrue(new File(StoragePaths.effectsPath, "robot.wav").exists());
    }

    @Test
    public void shareSendsTheTrack() throws Exception {
        library();
        openStudio();
        menu(0, R.id.menu_share);
        // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = started(Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the track's MediaStore content uri built from its id, not a file uri.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rec1Id),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsRingtone() throws Exception {
        library();
        openStudio();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        menu(0, R.id.menu_set_ringstone);
        // With the grant in place, the ringtone setting stores the track's content uri as a
        // string.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rec1Id).toString(),
                Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void ringtoneWithoutTheSettingsGrantAsksForIt() throws Exception {
        library();
        openStudio();
        writeSettings(AppOpsManager.MODE_ERRORED);
        menu(0, R.id.menu_set_ringstone);
        // With the grant refused, the app opens the system write-settings screen and leaves
        // RINGTONE unset.
        assertNotNull(started(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void editOpensTheEditor() throws Exception {
        library();
        openStudio();
        menu(0, R.id.menu_effect);
        assertNotNull(started(MusicEditorActivity.class.getName()));
    }

    @Test
    public void deleteRemovesTheTrack() throws Exception {
        library();
        openStudio();
        menu(0, R.id.menu_delete);
        // Deletion waits on the confirm dialog, so confirm() has to follow the menu call.
        confirm();
        assertFalse(inMediaStore(rec1Id));
        assertFalse(rec1.exists());
        assertEquals(1, recordings().adapter.getItemCount());
        // The list shrinks in place, and rec2, the only recording left, moves to position 0.
        assertEquals(rec2Id, recordings().adapter.tracks.get(0).id);
    }

    @Test
    public void multiSelectDeletesTwoAtOnce() throws Exception {
        library();
        openStudio();
        // A long click starts selection mode with row 0 already in the selection and shows the
        // multi-select toolbar.
        row(0).findViewById(R.id.trackLayout).performLongClick();
        assertEquals(View.VISIBLE, studio.requireView().findViewById(R.id.toolbar_multi).getVisibility());
        // Ticking row 1's checkbox adds rec2, so the selection holds both recordings.
        row(1).findViewById(R.id.checkbox).performClick();
        studio.requireView().findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(inMediaStore(rec1Id));
        assertFalse(inMediaStore(rec2Id));
        assertEquals(0, recordings().adapter.getItemCount());
        // Once the batch delete finishes, selection mode ends and the toolbar hides again.
        assertEquals(View.GONE, studio.requireView().findViewById(R.id.toolbar_multi).getVisibility());
    }

    @Test
    public void emptySelectionGivesItsToast() throws Exception {
        library();
        openStudio();
        // No long click came first, so nothing is selected, and delete shows msg_multi_no_item and
        // removes nothing.
        studio.requireView().findViewById(R.id.btn_delete).performClick();
        assertEquals(activity.getString(R.string.msg_multi_no_item), ShadowToast.getTextOfLatestToast());
        assertTrue(inMediaStore(rec1Id));
    }
}

/*
 * Drives the editor screen under Robolectric with a real two-second WAV passed as the "track"
 * extra, then checks its views, public fields, saved files and MediaStore rows. open() creates,
 * resumes and shows the activity, then runs the paused main looper 800 ms ahead so delayed setup
 * work has happened. idle() and tick() move that looper on, and tick() also gives the progress
 * timer's own thread real time to post. row() and touch() lay views out by hand so list holders
 * exist and knob touches land on known coordinates. saved() puts MediaStoreProvider in place of
 * the system MediaStore so Save, delete and library queries hit real rows and files.
 */
package com.talviria.musicrecorder.voicechanger.screen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talviria.musicrecorder.voicechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import app.audio.AudioClip;
import app.editor.EffectAdapter;
import app.editor.EffectsPanel;
import app.media.AudioMediaRepository;
import app.model.Track;
import app.surround.SurroundPresets;
import app.util.StoragePaths;

/** The editor's jobs, opened by intent with extra "track" on a real short WAV. */
@RunWith(RobolectricTestRunner.class)
public class MusicEditorActivityTest {
    /**
     * The Robolectric application, which is new for each test; its files dir holds the generated
     * WAV.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in setUp before every test; unreadableFileToastsAndCloses points its url at another
     * file before opening.
     */
    private Track track;

    /**
     * Runs before each test, so every test starts from the same 2000 ms source and track fields.
     */
    @Before
    public void setUp() throws IOException {
        // The device's player: 2 s for every source this test opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The file goes in the app's own files dir, so no storage permission or MediaStore row is
        // needed to read it.
        File wav = new File(context.getFilesDir(), "song.wav");
        writeWav(wav, 2);
        // Its duration of 2000 ms matches the player's media info, so the total-time label reads
        // 00:02.
        track = new Track(wav.getAbsolutePath(), 7);
        track.title = "Song";
        track.artist = "Singer";
        track.duration = 2000;
    }

    /**
     * Writes a 16-bit mono PCM WAV at 8000 Hz holding a 440 Hz sine of amplitude 8000; for 2
     * seconds that is 32000 data bytes after a 44-byte header, 32044 bytes in all.
     */
    private static void writeWav(File file, int seconds) throws IOException {
        int rate = 8000;
        // Little-endian order is what the RIFF header and PCM samples require.
        ByteBuffer b = ByteBuffer.allocate(44 + rate * seconds * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field (36 header bytes plus data: 36 +
        // 32000 = 32036); the fmt chunk gives PCM format 1, 1 channel, the rate, byte rate rate*2,
        // block align 2 and 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + rate * seconds * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(rate * seconds * 2);
        // One sample per frame: 16000 samples for 2 s, each a short that always fits because the
        // amplitude is 8000.
        for (int i = 0; i < rate * seconds; i++) {
            b.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    /**
     * setup() runs create, start, postCreate and resume; visible() attaches the window so clicks
     * and layout work.
     */
    private MusicEditorActivity open() {
        Intent intent = new Intent(context, MusicEditorActivity.class).putExtra("track", track);
        MusicEditorActivity activity = Robolectric.buildActivity(MusicEditorActivity.class, intent).setup().visible().get();
        // 800 ms lets posted or delayed starts, such as the first playback, run before the test
        // inspects state.
        idle(800);
        return activity;
    }

    /**
     * Robolectric's main looper is paused, so tasks only run when the test moves its clock on.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the 300 ms progress timer tick on its own thread, then runs what it posted. */
    private static void tick() throws InterruptedException {
        Thread.sleep(700);
        idle(10);
    }

    /**
     * Returns the holder bound at a position, after laying the list out at 1080 px wide with
     * unlimited height.
     */
    private static RecyclerView.ViewHolder row(MusicEditorActivity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // Without this measure and layout the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A finger put on the knob's right edge: about 5/6 of the arc. */
    private static void touch(SharkCircleSeekbarButton knob) {
        // A fixed 200 x 200 size gives the knob's arc known geometry; x = 199, y = 100 is the
        // right edge at mid-height.
        knob.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        knob.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp; the knob takes its value from the DOWN and UP
        // positions, with no drag in between.
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 199, 100, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 199, 100, 0));
    }

    @Test
    public void opensTrackWithBothPagesAndPlaysIt() throws InterruptedException {
        // Opening alone starts playback, as the effectActive check further down shows.
        MusicEditorActivity activity = open();

        assertEquals("Song", text(activity, R.id.titleTextView));
        assertEquals("Singer", text(activity, R.id.artist));
        // 2000 ms is shown as minutes and seconds, 00:02.
        assertEquals("00:02", text(activity, R.id.totalDuration));
        // Two pages, one per tab label checked below.
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Voice changer", tabs.getTabAt(0).getText().toString());
        assertEquals("Ambient sound", tabs.getTabAt(1).getText().toString());
        assertTrue(activity.effectActive);
        assertFalse(activity.transitioning);
        // The extra 300 ms of looper time plus tick() gives the timer room to post at least one
        // position update; the shadow player has moved about a second by then, hence 00:01.
        idle(300);
        tick();
        assertEquals("00:01", text(activity, R.id.currentDuration));
    }

    @Test
    public void playPauseAndSeek() throws InterruptedException {
        MusicEditorActivity activity = open();

        // The first click pauses, because playback is already running after open().
        activity.findViewById(R.id.playPauseButton).performClick();
        idle(800);
        assertFalse(activity.effectActive);
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        // Calls the listener directly with fromUser true, as a drag would, seeking to progress 1
        // before playback resumes.
        shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 1, true);
        activity.findViewById(R.id.playPauseButton).performClick();
        idle(800);
        assertTrue(activity.effectActive);
        tick();
        assertEquals("00:01", text(activity, R.id.currentDuration));

        // The output-volume knob: turned up lowers ratePercent, btn_clear restores 50.
        touch(activity.findViewById(R.id.sb_noise));
        assertTrue(activity.ratePercent < 50);
        assertTrue(activity.effectParams[6] < 1.0f);
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(50, activity.ratePercent);
        assertEquals(1.0f, activity.effectParams[6], 0.001f);
    }

    @Test
    public void effectsAndPanelsChangeEngineParams() {
        MusicEditorActivity activity = open();

        // A preset cell (row 2, first cell: items[3]).
        EffectsPanel.EffectViewHolder presets = (EffectsPanel.EffectViewHolder) row(activity, R.id.rv_effects2, 2);
        presets.layoutItem1.performClick();
        assertEquals(12, activity.effectId);
        assertEquals(1.7f, activity.effectParams[0], 0.001f);

        // Karaoke panel: echo knob, default and normal buttons.
        EffectAdapter.EffectViewHolder top = (EffectAdapter.EffectViewHolder) row(activity, R.id.rv_effects1, 0);
        top.itemLayout2.performClick();
        assertEquals(1, activity.effectId);
        assertEquals(0.5f, activity.effectParams[7], 0.001f);
        top.normalButton.performClick();
        assertEquals(0f, activity.effectParams[7], 0.001f);
        // Touching at about 5/6 of the arc sets the echo parameter above its 0.5 default.
        touch(top.seekbar1);
        assertTrue(activity.effectParams[7] > 0.5f);

        // Boy voice: pitch lowered by the stored masculine level.
        EffectAdapter.EffectViewHolder second = (EffectAdapter.EffectViewHolder) row(activity, R.id.rv_effects1, 1);
        second.itemLayout2.performClick();
        assertEquals(4, activity.effectId);
        assertEquals(-2.5f, activity.effectParams[1], 0.001f);

        // Girl voice, bass booster and speed changer of the second list.
        EffectsPanel.EffectViewHolder girls = (EffectsPanel.EffectViewHolder) row(activity, R.id.rv_effects2, 0);
        girls.layoutItem1.performClick();
        assertEquals(6, activity.effectId);
        assertEquals(5.0f, activity.effectParams[1], 0.001f);
        girls.layoutItem3.performClick();
        assertEquals(8, activity.effectId);
        assertEquals(2.0f, activity.effectParams[2], 0.001f);
        EffectsPanel.EffectViewHolder speed = (EffectsPanel.EffectViewHolder) row(activity, R.id.rv_effects2, 1);
        speed.layoutItem1.performClick();
        assertEquals(9, activity.effectId);
        assertEquals(1.5f, activity.effectParams[0], 0.001f);
        speed.btnNormal.performClick();
        assertEquals(1.0f, activity.effectParams[0], 0.001f);

        // Premium panels stay locked: the unlock overlay shows the upsell, whose button opens the
        // premium screen.
        assertEquals(View.VISIBLE, top.unlockButton3.getVisibility());
        top.unlockButton3.performClick();
        // The dialog's purchase button starts the premium screen, checked by class name through
        // the shadow's started-activity queue.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_purchase_premium).performClick();
        assertEquals("com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumUnlocksThePremiumPanels() {
        // Written before open() so the adapters read it while binding their rows.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("premium", true).apply();
        MusicEditorActivity activity = open();
        EffectAdapter.EffectViewHolder top = (EffectAdapter.EffectViewHolder) row(activity, R.id.rv_effects1, 0);
        assertEquals(View.INVISIBLE, top.unlockButton3.getVisibility());
    }

    @Test
    public void ambientSoundPlaysItsLoop() {
        // btn_next moves the pager to the ambient page; 100 ms of looper time lets the page settle
        // before its list is read.
        MusicEditorActivity activity = open();
        activity.findViewById(R.id.btn_next).performClick();
        idle(100);

        // Row 0 clears the ambient sound (see the end of this test), so row 1 is the first preset.
        RecyclerView.ViewHolder sea = row(activity, R.id.rv_surround, 1);
        sea.itemView.performClick();
        assertEquals(SurroundPresets.PRESETS.get(1), activity.surround);
        assertTrue(activity.ambientPlayer.activePlayer.isPlaying());
        // After 1500 ms the looping player has switched its active player to the secondary one, as
        // asserted.
        idle(1500);
        assertTrue(activity.ambientPlayer.activePlayer == activity.ambientPlayer.secondaryPlayer);

        // The ambient volume lowered to 50: the next sound's fresh players play at that volume.
        SeekBar volume = activity.findViewById(R.id.sb_surround_volume);
        // setProgress alone does not notify a user change, so the listener is also called with
        // fromUser true.
        volume.setProgress(30);
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 30, true);
        row(activity, R.id.rv_surround, 2).itemView.performClick();
        assertEquals(SurroundPresets.PRESETS.get(2), activity.ambientPlayer.currentEffect);
        assertTrue(activity.ambientPlayer.activePlayer.isPlaying());
        // Only the players created for the next sound are checked, since they start at the volume
        // already set.
        assertEquals(0.5f, shadowOf(activity.ambientPlayer.secondaryPlayer).getLeftVolume(), 0.001f);

        row(activity, R.id.rv_surround, 0).itemView.performClick();
        assertNull(activity.surround);
        assertNull(activity.ambientPlayer.currentEffect);
    }

    /** Opens the track, does first what the user does before Save, taps Save and waits for the result. */
    private MusicEditorActivity saved(Consumer<MusicEditorActivity> first) throws Exception {
        // Registers the provider under MediaStore's authority, so resolver calls on MediaStore
        // uris reach it and each call creates a fresh provider with an empty table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String output = StoragePaths.effectsPathWithSlash + "Song.wav";
        // The shadow retriever has no real decoder; this gives the saved file a 2000 ms duration
        // when it is read back.
        ShadowMediaMetadataRetriever.addMetadata(output, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        MusicEditorActivity activity = open();
        first.accept(activity);
        activity.findViewById(R.id.btn_save).performClick();
        // Saving runs off the main thread; this polls up to 50 times 100 ms (5 s), idling the
        // looper each time so the posted result can set outputTrack.
        for (int i = 0; i < 50 && activity.outputTrack == null; i++) {
            Thread.sleep(100);
            idle(10);
        }
        return activity;
    }

    @Test
    public void saveWritesWavThatMediaStoreListsAndPreviews() throws Exception {
        MusicEditorActivity activity = saved(editor -> { });

        assertNotNull(activity.outputTrack);
        byte[] wav = Files.readAllBytes(new File(activity.outputTrack.url).toPath());
        // More than 44 bytes means audio data follows the header.
        assertTrue(wav.length > 44);
        assertEquals("RIFF", new String(wav, 0, 4));
        // Finds the row by its _data path, which MediaStoreProvider.insert derived from
        // relative_path and _display_name.
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{activity.outputTrack.url}, null)) {
            assertEquals(1, c.getCount());
        }
        // The floating voice messenger's list finds the saved effect by its artist.
        assertEquals(activity.outputTrack.url, AudioMediaRepository.INSTANCE.loadAllSongs(context).get(0).url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_result).getVisibility());
        // GONE here is the state this flow is expected to leave; the test only checks it and does
        // not open it.
        assertEquals(View.GONE, activity.findViewById(R.id.block_share).getVisibility());
        activity.findViewById(R.id.btn_play_result).performClick();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void saveAfterAPauseRendersTheEffectAndVolumeShown() throws Exception {
        MusicEditorActivity activity = saved(editor -> {
            editor.findViewById(R.id.playPauseButton).performClick();
            idle(800);
            // The speed changer's 1.5x, picked while paused.
            ((EffectsPanel.EffectViewHolder) row(editor, R.id.rv_effects2, 1)).layoutItem1.performClick();
        });
        AudioClip wav = AudioClip.load(activity.outputTrack.url);
        int peak = 0;
        for (short sample : wav.samples) peak = Math.max(peak, Math.abs(sample));
        // The source peaks at 8000, so a peak above 7000 shows the rendered audio was not
        // attenuated.
        assertTrue(peak > 7000);
        // 16000 source samples at 1.5x speed give about 10667 samples, within 2 either way.
        assertEquals(16000 / 1.5, wav.samples.length, 2);
    }

    @Test
    public void deleteRemovesTheResult() throws Exception {
        MusicEditorActivity activity = saved(editor -> { });
        long id = activity.outputTrack.id;

        // On this path the app asks MediaStore for a delete request; the provider records the uri
        // instead of deleting.
        activity.findViewById(R.id.btn_delete_result).performClick();
        // The system asks the user; on consent it deletes the row and reports OK.
        assertEquals(1, MediaStoreProvider.deleteRequests.size());
        // The test grants consent itself: it deletes the recorded row, as the system would, then
        // delivers the result the activity waits for.
        context.getContentResolver().delete(MediaStoreProvider.deleteRequests.get(0), null, null);
        activity.onActivityResult(17, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_id = " + id, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void backShowsRateDialogWhenDue() {
        MusicEditorActivity activity = open();
        // Prefs are empty at this point, so the rate dialog is due and back shows it instead of
        // leaving.
        activity.onBackPressed();
        idle(10);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RateDialog"));
        assertFalse(activity.isFinishing());

        // The preference persists in the same application, so the second activity sees it on open.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rated", true).apply();
        MusicEditorActivity rated = open();
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }

    @Test
    public void unreadableFileToastsAndCloses() throws IOException {
        File bad = new File(context.getFilesDir(), "bad.mp3");
        Files.write(bad.toPath(), "not audio".getBytes());
        // Makes the shadow player throw on that data source, the failure path that shows the toast
        // and closes the screen.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.getAbsolutePath()), new IOException("unreadable"));
        track.url = bad.getAbsolutePath();

        MusicEditorActivity activity = open();

        assertEquals("Cant play", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * The device's MediaStore for this test (Robolectric has none): audio rows with their files under
     * the shared storage folder they name, and delete requests recorded for the test to grant.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can read it through the class; onCreate clears it, which happens each
         * time saved() registers a new provider.
         */
        static final List<Uri> deleteRequests = new ArrayList<>();
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            deleteRequests.clear();
            // A null path gives an in-memory database, gone with the provider.
            db = SQLiteDatabase.create(null);
            // The columns are those the app writes, queries and reads; _id comes from
            // AUTOINCREMENT and is what insert returns in its uri.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, title TEXT,"
                    + " artist TEXT, album TEXT, album_id INTEGER, artist_id INTEGER, _data TEXT, duration INTEGER,"
                    + " mime_type TEXT, date_added INTEGER, _size INTEGER, relative_path TEXT, is_pending INTEGER, is_music INTEGER)");
            return true;
        }

        /**
         * Turns an item uri into an _id filter: the table uri has three path segments
         * (external/audio/media), an item uri a fourth. For .../media/5 and selection "x = ?" this
         * gives "_id = 5 AND (x = ?)"; a table uri returns the selection unchanged.
         */
        private static String byId(Uri uri, String selection) {
            List<String> path = uri.getPathSegments();
            if (path.size() < 4) return selection;
            // Long.parseLong throws NumberFormatException if the fourth segment is not a number.
            String id = "_id = " + Long.parseLong(path.get(3));
            return selection == null ? id : id + " AND (" + selection + ")";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("audio", projection, byId(uri, selection), args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copied so adding _data and date_added leaves the caller's values untouched.
            ContentValues row = new ContentValues(values);
            // The app saw the storage root of the first test: it keeps it in statics.
            row.put("_data", new File(StoragePaths.externalStorageRoot,
                    row.getAsString("relative_path") + "/" + row.getAsString("_display_name")).getPath());
            // Seconds since the epoch.
            row.put("date_added", System.currentTimeMillis() / 1000);
            // insertOrThrow raises on a failed insert instead of returning -1; the new row id is
            // appended to the caller's uri.
            return ContentUris.withAppendedId(uri, db.insertOrThrow("audio", null, row));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("audio", values, byId(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("audio", byId(uri, selection), args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Passes no selection, so byId alone selects the row; a table uri would match the
            // first row of the table.
            try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                File file = new File(c.getString(0));
                // The folder under shared storage may not exist yet, and ParcelFileDescriptor.open
                // cannot create folders.
                file.getParentFile().mkdirs();
                // parseMode turns strings such as "w" or "rw" into open flags; a mode with create
                // permits writing a new file.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }

        /** MediaStore.createDeleteRequest: the uris wait for the user's consent. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // Other method names fall through and get an empty Bundle.
            if ("create_delete_request".equals(method)) {
                ClipData clip = extras.getParcelable("clip_data");
                for (int i = 0; i < clip.getItemCount(); i++) deleteRequests.add(clip.getItemAt(i).getUri());
                // Returns an immutable PendingIntent under "result"; the recorded uris stay until
                // the test deletes them itself.
                result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                        new Intent("android.provider.action.REQUEST_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            }
            return result;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}

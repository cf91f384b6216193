/*
 * Exercises the audio picker screens on top of FakeMediaStore and MusicLibrary. library() inserts
 * two songs and scans, start() builds an activity and drains the main looper, and rows() lays a
 * RecyclerView out at phone size so that it creates its row views. clickFirst and
 * assertOpenedInEditor tap a row and read the Track from the editor intent. The tests cover the
 * hub's buttons, all tracks, the loading and empty states, search, the grouped screens, non-music
 * audio and the file browser. Before each test FakeMediaStore is installed and
 * StoragePaths.lastPath is cleared.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MusicLibrary;
import app.model.Track;
import app.util.StoragePaths;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.ads.AdsActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.album.AlbumActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist.ArtistActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.files.FileActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder.FolderActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres.GenreActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.others.OthersActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AllTrackActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testing.FakeMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioPickerTest {
    /**
     * Robolectric creates a new application for every test, so this field never carries state
     * between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FakeMediaStore.install();
        StoragePaths.lastPath = null;
    }

    /**
     * The two songs differ in artist, album, genre and folder, so every grouped screen shows two
     * groups of one track each. scan() must follow the inserts for MusicLibrary to see them.
     */
    private void library() {
        FakeMediaStore.addSong(app, "Beat It", "Michael", "Thriller", "Pop", "/sdcard/Music/beat.mp3");
        FakeMediaStore.addSong(app, "Yesterday", "Paul", "Help", "Rock", "/sdcard/Songs/yesterday.mp3");
        MusicLibrary.getInstance().scan();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup runs create, start and resume; idle then runs whatever the activity posted.
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the list out, as a screen would, and returns its rows. */
    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView creates rows only during layout; 1080x1920 leaves room for every row of
        // these short lists, so getChildCount equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks the first row of the list (or the first clickable view in it). */
    private static void clickFirst(RecyclerView list) {
        // When the row has no click listener, its last child is clicked instead; if that child has
        // no listener either, performClick does nothing.
        View row = list.getChildAt(0);
        if (!row.hasOnClickListeners() && row instanceof android.view.ViewGroup) {
            row = ((android.view.ViewGroup) row).getChildAt(((android.view.ViewGroup) row).getChildCount() - 1);
        }
        row.performClick();
        // Lets posted click handling start the next activity before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void assertOpenedInEditor(Activity activity, String title) {
        // The started intent is taken off the queue here; the track arrives as a Serializable
        // extra under "track".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicEditorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, ((Track) intent.getSerializableExtra("track")).title);
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        AudioPickerActivity hub = start(AudioPickerActivity.class);
        // Parallel arrays: the button at index i must start screens[i], so a new button needs its
        // class at the same index.
        int[] buttons = {R.id.btn_search, R.id.btn_all_tracks, R.id.btn_artists, R.id.btn_genres,
                R.id.btn_album, R.id.btn_other, R.id.btn_folder, R.id.btn_file, R.id.btn_purchase_premium, R.id.btn_watch_ads};
        Class<?>[] screens = {SearchActivity.class, AllTrackActivity.class, ArtistActivity.class,
                GenreActivity.class, AlbumActivity.class, OthersActivity.class, FolderActivity.class,
                FileActivity.class, PremiumUpdateActivity.class, AdsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // Each start is taken off the queue right away, so the next pass reads only its own
            // intent.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        hub.findViewById(R.id.btn_back).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void allTracksListsTheLibraryAndOpensATrack() {
        library();
        AllTrackActivity screen = start(AllTrackActivity.class);
        RecyclerView list = rows(screen, R.id.trackRecycleView);
        // Both songs are shown, and the screen's order must put "Beat It" first for the editor
        // check.
        assertEquals(2, list.getChildCount());
        clickFirst(list);
        assertOpenedInEditor(screen, "Beat It");
    }

    @Test
    public void tenTracksOrMoreGetTheFastScroller() {
        // Ten songs meet the threshold named by the test, at which the fast scroller is shown.
        for (int i = 0; i < 10; i++) {
            FakeMediaStore.addSong(app, "Song " + i, "Band", "Album", "Pop", "/sdcard/Music/" + i + ".mp3");
        }
        MusicLibrary.getInstance().scan();
        AllTrackActivity screen = start(AllTrackActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fastScroller).getVisibility());
        // a rescan hides it while it loads, and gives it back once the ten are loaded
        MusicLibrary.getInstance().scan();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fastScroller).getVisibility());
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyState() {
        MusicLibrary.getInstance().scan();
        AllTrackActivity screen = start(AllTrackActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noSongLayout).getVisibility());
        // With no rows, the fast scroller is removed from layout altogether, not just made
        // invisible.
        assertEquals(View.GONE, screen.findViewById(R.id.fastScroller).getVisibility());
    }

    @Test
    public void whileTheScanRunsTheProgressShowsThenTheRows() {
        // Setting loadState to 1 before the activity starts makes it open with the progress shown
        // and the list invisible.
        MusicLibrary.getInstance().loadState = 1;
        AllTrackActivity screen = start(AllTrackActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.trackRecycleView).getVisibility());
        library(); // the scan's SongLoadedEvent
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(2, rows(screen, R.id.trackRecycleView).getChildCount());
    }

    @Test
    public void searchNarrowsByTitleOrArtistAndClearShowsTheHint() {
        library();
        SearchActivity screen = start(SearchActivity.class);
        EditText field = screen.findViewById(R.id.edt_search);
        // "PAUL" in capitals matches the artist "Paul", so the match ignores case, and the rows
        // are filtered without another looper idle.
        field.setText("PAUL");
        RecyclerView list = rows(screen, R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        clickFirst(list);
        assertOpenedInEditor(screen, "Yesterday");

        screen.findViewById(R.id.btn_clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noSearchLayout).getVisibility());
    }

    @Test
    public void searchReplaysTheLastQueryAfterARescan() {
        // The query is typed while the library is still empty, so a match can only come from the
        // rerun after the scan.
        SearchActivity screen = start(SearchActivity.class);
        ((EditText) screen.findViewById(R.id.edt_search)).setText("beat");
        library(); // the scan's SongLoadedEvent replays "beat"
        // Runs the search results posted after the scan's event.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(screen, R.id.recyclerView).getChildCount());
    }

    /** Artists, genres, albums and folders: a group opens its tracks, and a track opens in the editor. */
    private void groupOpensItsTracks(Class<? extends Activity> type, int listId, String firstTitle) {
        Activity screen = start(type);
        RecyclerView groups = rows(screen, listId);
        assertEquals(2, groups.getChildCount());
        clickFirst(groups);
        RecyclerView tracks = rows(screen, R.id.trackRecycleView);
        assertEquals(1, tracks.getChildCount());
        clickFirst(tracks);
        assertOpenedInEditor(screen, firstTitle);
    }

    @Test
    public void artistsOpenTheirTracks() {
        library();
        groupOpensItsTracks(ArtistActivity.class, R.id.rv_artist, "Beat It");
    }

    @Test
    public void genresOpenTheirTracks() {
        library();
        groupOpensItsTracks(GenreActivity.class, R.id.rv_genres, "Beat It");
    }

    @Test
    public void albumsOpenTheirTracks() {
        library();
        // Here the first group holds "Yesterday" (album Help), not "Beat It" (album Thriller).
        groupOpensItsTracks(AlbumActivity.class, R.id.rv_album, "Yesterday");
    }

    @Test
    public void foldersOpenTheirTracks() {
        library();
        groupOpensItsTracks(FolderActivity.class, R.id.rv_folders, "Beat It");
    }

    @Test
    public void othersListsTheAudioThatIsNotMusic() {
        library();
        ContentValues ringtone = new ContentValues();
        ringtone.put(MediaStore.Audio.Media.TITLE, "Bell");
        ringtone.put(MediaStore.Audio.Media.DATA, "/sdcard/Ringtones/bell.ogg");
        // IS_MUSIC 0 marks the clip as something other than music, so it shows under Others while
        // the two songs from library() do not, which leaves exactly one row. A rescan after the
        // insert is needed for the library to see it.
        ringtone.put(MediaStore.Audio.Media.IS_MUSIC, 0);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtone);
        MusicLibrary.getInstance().scan();
        OthersActivity screen = start(OthersActivity.class);
        RecyclerView list = rows(screen, R.id.rv_others);
        assertEquals(1, list.getChildCount());
        clickFirst(list);
        assertOpenedInEditor(screen, "Bell");
    }

    @Test
    public void filesBrowseFoldersAndOpenAnAudioFile() throws Exception {
        File folder = new File(StoragePaths.externalStorageRoot, "Tunes");
        // mkdirs returns false when the folder already exists, so isDirectory accepts a folder
        // left over from an earlier run.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        assertTrue(new File(folder, "song.mp3").createNewFile());
        // The text file has to be left out of the folder listing, which must hold only song.mp3.
        new File(folder, "notes.txt").createNewFile();
        FileActivity screen = start(FileActivity.class);
        RecyclerView list = rows(screen, R.id.rv_files);
        // Tunes is found by its tv_name label, since other root entries may come in any order. If
        // it is not found, the index stays -1 and getChildAt returns null, so the click throws.
        int tunes = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("Tunes")) tunes = i;
        }
        list.getChildAt(tunes).performClick();
        // Lays the list out again, because the click replaced its contents with the folder's
        // files.
        list = rows(screen, R.id.rv_files);
        assertEquals(1, list.getChildCount());
        clickFirst(list);
        // A plain file opens with its file name as the track title.
        assertOpenedInEditor(screen, "song.mp3");

        // Back inside a folder returns to the parent listing rather than closing the screen, so at
        // least the Tunes row is listed and the no-folder view stays gone.
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(rows(screen, R.id.rv_files).getChildCount() >= 1);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_no_folder).getVisibility());
    }
}

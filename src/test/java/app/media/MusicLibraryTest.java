/*
 * These Robolectric tests cover MusicLibrary's scan over FakeMediaStore, observed through
 * EventBus. Events records the loading and loaded events in order, and its latch lets the test
 * wait for a background refresh. A scan groups three songs into albums, artists, genres and
 * folders, and a refresh does the same off the test thread. A provider whose query throws
 * SecurityException leaves loadState at 3, with only the loading event posted.
 */
package app.media;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import app.model.ArtistItem;
import app.model.FolderItem;
import app.model.Genre;
import app.model.Album;
import events.SongLoadedEvent;
import events.SongLoadingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testing.FakeMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    public static class Events {
        final List<String> seen = new ArrayList<>();
        /**
         * Counted down on the loaded event, so await() returns as soon as a scan finishes on any
         * thread.
         */
        final CountDownLatch loaded = new CountDownLatch(1);

        @Subscribe
        public void onLoading(SongLoadingEvent e) {
            seen.add("loading");
        }

        @Subscribe
        public void onLoaded(SongLoadedEvent e) {
            seen.add("loaded");
            loaded.countDown();
        }
    }

    /**
     * Registered under MediaStore's authority, it makes every query fail with SecurityException.
     */
    public static class DeniedMediaStore extends FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("READ_MEDIA_AUDIO");
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    private MusicLibrary repository;

    @Before
    public void setUp() {
        repository = new MusicLibrary(app);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void scanReadsTracksAlbumsArtistsGenresAndFolders() {
        FakeMediaStore.install();
        FakeMediaStore.addSong(app, "Beat It", "Michael", "Thriller", "Pop", "/sdcard/Music/beat.mp3");
        FakeMediaStore.addSong(app, "Billie Jean", "Michael", "Thriller", "Pop", "/sdcard/Music/billie.mp3");
        FakeMediaStore.addSong(app, "Hello", "Me", "Voice", null, "/sdcard/Recordings/hello.mp3");

        // scan() completes on the calling thread, so its results are read right after it returns.
        repository.scan();

        assertEquals(2, repository.loadState);
        assertEquals(Arrays.asList("loading", "loaded"), events.seen);
        assertEquals(3, repository.tracks.size());
        assertEquals("Michael", repository.tracks.get(0).artist);
        Album thriller = repository.albums.get(0);
        assertEquals("Thriller", thriller.title);
        assertEquals(2, thriller.songCount);
        // The two-song artist is at index 1, so another artist sorts ahead of it.
        ArtistItem michael = repository.artists.get(1);
        assertEquals("Michael", michael.name);
        assertEquals(2, michael.songCount);
        // Artist art is a content uri under the album-art path, not a file path.
        assertTrue(michael.albumArt.startsWith("content://media/external/audio/albumart/"));
        Genre pop = repository.genres.get(0);
        assertEquals("Pop", pop.name);
        assertEquals(2, pop.trackCount);
        assertEquals(2, repository.getTracksByGenre("Pop").size());
        FolderItem music = repository.folders.get(0);
        assertEquals("/sdcard/Music", music.path);
        // A folder's name is its path without the leading slash: /sdcard/Music becomes
        // sdcard/Music, while path keeps the slash.
        assertEquals("sdcard/Music", music.name);
        assertEquals(2, music.trackCount);
        // The two songs under /sdcard/Music share one folder, and the recording under
        // /sdcard/Recordings makes the second.
        assertEquals(2, repository.folders.size());
    }

    @Test
    public void refreshRescansInTheBackground() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.addSong(app, "New recording", "Me", "Voice", null, "/sdcard/Recordings/new.mp3");

        repository.refresh();

        // refresh() returns before its scan ends, so the test waits up to five seconds on the
        // latch instead of reading tracks at once.
        assertTrue(events.loaded.await(5, TimeUnit.SECONDS));
        assertEquals(1, repository.tracks.size());
        assertEquals(2, repository.loadState);
    }

    @Test
    public void withoutPermissionTheStateIsThreeAndNoLoadedEvent() {
        Robolectric.setupContentProvider(DeniedMediaStore.class, android.provider.MediaStore.AUTHORITY);

        repository.scan();

        // A scan whose query throws ends at loadState 3 and never posts the loaded event.
        assertEquals(3, repository.loadState);
        assertEquals(Arrays.asList("loading"), events.seen);
    }
}

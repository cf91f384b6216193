/*
 * Reads the device's audio library from MediaStore in a fixed order into lists that live as long
 * as the library object. scan runs albums, genres, tracks, artists and folders. scanGenres fills
 * genreByTrackId for scanTracks, and scanArtists and scanFolders both walk the tracks list
 * scanTracks has just refilled, so the order cannot change. loadState and the two EventBus events
 * bracket a scan, and refresh queues scan on one background thread.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.model.ArtistItem;
import app.model.FolderItem;
import app.model.Genre;
import app.model.Album;
import app.model.Track;
import events.SongLoadedEvent;
import events.SongLoadingEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device's music library read from MediaStore: tracks, albums, artists, genres (with their
 * tracks) and folders. The screens keep references to these lists, so a scan refills them in place.
 * loadState: 0 idle, 1 loading, 2 loaded, 3 no permission.
 */
public final class MusicLibrary {
    /**
     * getInstance returns this field as it is; nothing in this class assigns it, so it stays null
     * until other code stores a library in it.
     */
    public static MusicLibrary instance;

    /** One scan at a time, off the main thread. */
    private static final ExecutorService scanner = Executors.newSingleThreadExecutor();

    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    public final Context context;
    /**
     * volatile, so a state written on the scanner thread is seen by readers on other threads.
     */
    public volatile int loadState;
    public final ArrayList<Track> tracks = new ArrayList<>();
    /** Filled by SearchActivity. */
    public final ArrayList<Track> searchResults = new ArrayList<>();
    public final ArrayList<Album> albums = new ArrayList<>();
    /** albumArt = a cover of the artist's or "". */
    public final ArrayList<ArtistItem> artists = new ArrayList<>();
    public final ArrayList<Genre> genres = new ArrayList<>();
    /** path = folder path, name = the same without its leading "/". */
    public final ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * Maps a track id to a genre name; a track listed in several genres keeps the name put last,
     * since put overwrites.
     */
    private final HashMap<Long, String> genreByTrackId = new HashMap<>();

    public MusicLibrary(Context context) {
        this.context = context;
    }

    public static MusicLibrary getInstance() {
        return instance;
    }

    /** Rescans in the background (after a recording or a save). */
    public void refresh() {
        // The single-thread executor runs queued scans one after another; calling scan directly
        // runs it on the caller's thread instead.
        scanner.execute(this::scan);
    }

    public void scan() {
        loadState = 1;
        EventBus.getDefault().post(new SongLoadingEvent());
        ContentResolver resolver = context.getContentResolver();
        // Each step replaces its list as soon as it finishes, so if a later step fails, the
        // earlier lists already hold new data and the rest keep the old.
        try {
            scanAlbums(resolver);
            scanGenres(resolver);
            scanTracks(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            scanArtists(resolver);
            scanFolders();
        } catch (SecurityException e) {
            // Missing storage permission surfaces as SecurityException: the state becomes 3 and no
            // SongLoadedEvent is posted, so listeners see only the loading event.
            Log.w("MusicLibrary", e);
            loadState = 3;
            return;
        } catch (Exception e) {
            // Any other failure is only logged; the scan still ends in state 2 with
            // SongLoadedEvent, over partly refreshed lists.
            Log.w("MusicLibrary", e);
        }
        loadState = 2;
        EventBus.getDefault().post(new SongLoadedEvent());
    }

    public void scanAlbums(ContentResolver resolver) {
        ArrayList<Album> list = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.NUMBER_OF_SONGS},
                null, null, MediaStore.Audio.Albums.ALBUM);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // The constructor sets songCount to 0, so the NUMBER_OF_SONGS column is copied in
                // afterwards; url is always null for albums built here.
                Album album = new Album(id, cursor.getString(1), coverOf(id), null);
                album.songCount = cursor.getInt(2);
                list.add(album);
            }
            cursor.close();
        }
        replace(albums, list);
    }

    /** Reads the genre names and which tracks belong to each. */
    public void scanGenres(ContentResolver resolver) {
        ArrayList<Genre> list = new ArrayList<>();
        // Cleared first, so a track that has left every genre since the last scan loses its old
        // genre name.
        genreByTrackId.clear();
        Cursor cursor = resolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, MediaStore.Audio.Genres.NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // Genres with a null or empty name are skipped together with their members, so
                // those tracks get no genre from them.
                if (TextUtils.isEmpty(name)) continue;
                Genre genre = new Genre(name);
                Cursor members = resolver.query(
                        MediaStore.Audio.Genres.Members.getContentUri("external", cursor.getLong(0)),
                        new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID}, null, null, null);
                if (members != null) {
                    while (members.moveToNext()) {
                        genreByTrackId.put(members.getLong(0), name);
                        genre.trackCount++;
                    }
                    members.close();
                }
                list.add(genre);
            }
            cursor.close();
        }
        replace(genres, list);
    }

    /** Reads the audio rows of uri into tracks, each with the genre scanGenres found for it. */
    public void scanTracks(ContentResolver resolver, Uri uri) {
        ArrayList<Track> list = new ArrayList<>();
        Cursor cursor = resolver.query(uri,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.IS_MUSIC},
                null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(7);
                // Rows without a file path are dropped, since the Track and the folder grouping
                // both start from that path.
                if (TextUtils.isEmpty(data)) continue;
                Track track = new Track(data, cursor.getLong(0));
                track.title = cursor.getString(1);
                // A null artist or album becomes "", so later string comparisons never meet null.
                track.artist = cursor.isNull(2) ? "" : cursor.getString(2);
                track.album = cursor.isNull(3) ? "" : cursor.getString(3);
                track.albumId = cursor.getLong(4);
                track.artistId = cursor.getInt(5);
                track.duration = cursor.getLong(6);
                track.dateAdded = cursor.getLong(8);
                track.isMusic = cursor.getInt(9) != 0;
                // Only builds the art URI from the album id, so every track gets one whether or
                // not a cover exists.
                track.albumArt = coverOf(track.albumId);
                // Looked up by track.id; a track that no genre listed gets null from the map.
                track.genre = genreByTrackId.get(track.id);
                list.add(track);
            }
            cursor.close();
        }
        replace(tracks, list);
    }

    public void scanArtists(ContentResolver resolver) {
        ArrayList<ArtistItem> list = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                null, null, MediaStore.Audio.Artists.ARTIST);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.isNull(0) ? "" : cursor.getString(0);
                String art = "";
                // tracks is current here because scanTracks ran first. The first track whose
                // artist equals the name lends its cover, and art stays "" when none does; this
                // walks all tracks once per artist.
                for (Track track : tracks) {
                    if (name.equals(track.artist)) {
                        art = track.albumArt;
                        break;
                    }
                }
                list.add(new ArtistItem(cursor.getInt(1), name, art));
            }
            cursor.close();
        }
        replace(artists, list);
    }

    /** Groups the tracks into their folders. */
    public void scanFolders() {
        // LinkedHashMap keeps folders in the order their first track appears, which follows the
        // title sort of tracks.
        LinkedHashMap<String, FolderItem> byPath = new LinkedHashMap<>();
        for (Track track : tracks) {
            // getParent is null for a path with no directory part, such as "song.mp3", and that
            // track joins no folder.
            String path = new File(track.url).getParent();
            if (path == null) continue;
            FolderItem folder = byPath.get(path);
            if (folder == null) {
                folder = new FolderItem();
                folder.path = path;
                // Drops the first character, so "/storage/emulated/0/Music" gives
                // "storage/emulated/0/Music".
                folder.name = path.substring(1);
                byPath.put(path, folder);
            }
            folder.trackCount++;
        }
        replace(folders, new ArrayList<>(byPath.values()));
    }

    public ArrayList<Track> getTracksByGenre(String genre) {
        ArrayList<Track> list = new ArrayList<>();
        for (Track track : tracks) {
            // Tracks with a null genre never match, and a null argument throws here.
            if (genre.equals(track.genre)) list.add(track);
        }
        return list;
    }

    private static String coverOf(long albumId) {
        return ContentUris.withAppendedId(albumArtUri, albumId).toString();
    }

    private static <T> void replace(ArrayList<T> target, List<T> items) {
        // Clears and refills the same list object, so screens holding a reference see the new
        // contents without looking it up again.
        target.clear();
        target.addAll(items);
    }
}

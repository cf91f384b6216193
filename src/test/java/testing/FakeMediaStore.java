/*
 * Backs MediaStore's audio URIs with one in-memory SQLite table, so the app's queries, inserts,
 * updates, deletes, file opens and consent calls work under Robolectric. Every write goes to the
 * audio table. Reads map the URI's kind segment either to that table or to a grouped subquery over
 * it, and byId turns a trailing media id into a condition. Album, artist and genre ids are derived
 * from name hashes on insert, so rows with equal names group together. install must run before the
 * app first touches MediaStore.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * MediaStore for tests (Robolectric has none): audio rows put in through ContentResolver on any
 * volume, and the albums, artists, genres and genre members that MediaStore derives from them.
 * Ids of album, artist and genre come from their names when a row does not give them.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        // Registers a new provider under MediaStore's authority, so each install starts from an
        // empty database.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Puts one audio row in, as a device's media scanner would. */
    public static Uri addSong(android.content.Context context, String title, String artist, String album,
                              String genre, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        // The plain "genre" column belongs to this table only; the genre lists and their members
        // are grouped from it.
        values.put("genre", genre);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DURATION, 125_000L);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        // create(null) gives an in-memory database that lives only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                + " album TEXT, album_id INTEGER, artist_id INTEGER, genre TEXT, genre_id INTEGER,"
                + " _data TEXT, duration INTEGER, date_added INTEGER, date_modified INTEGER, _size INTEGER,"
                + " mime_type TEXT, _display_name TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0,"
                + " is_music INTEGER DEFAULT 1)");
        return true;
    }

    private String table(Uri uri) {
        List<String> path = uri.getPathSegments(); // <volume>/audio/<kind>[/<id>[/members]]
        // For external/audio/albums the segments are [external, audio, albums], so index 2 picks
        // the kind; "media" and any unknown kind fall to the plain table, and a URI with fewer
        // than three segments throws.
        switch (path.get(2)) {
            case "albums":
                return "(SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs FROM audio GROUP BY album_id)";
            case "artists":
                return "(SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums FROM audio GROUP BY artist_id)";
            case "genres":
                // A member URI has five segments, <volume>/audio/genres/<id>/members, so index 3
                // is the genre id. parseLong throws on a non-numeric id, and _id is repeated as
                // audio_id for callers that read that column.
                if (path.size() > 4) {
                    return "(SELECT _id AS audio_id, * FROM audio WHERE genre_id = " + Long.parseLong(path.get(3)) + ")";
                }
                return "(SELECT genre_id AS _id, genre AS name FROM audio WHERE genre IS NOT NULL GROUP BY genre_id)";
            default:
                return "audio";
        }
    }

    private static String byId(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        // Only a media URI carrying an id, e.g. external/audio/media/7, narrows by id; any caller
        // selection is then bracketed and ANDed on, giving "_id = 7 AND (title = ?)".
        if (path.size() == 4 && path.get(2).equals("media")) {
            String id = "_id = " + Long.parseLong(path.get(3));
            return selection == null ? id : id + " AND (" + selection + ")";
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, byId(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied so the derived columns never change the caller's values.
        ContentValues row = new ContentValues(values);
        derive(row, "album", "album_id");
        derive(row, "artist", "artist_id");
        derive(row, "genre", "genre_id");
        // Stored in seconds, as MediaStore keeps date_added.
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
        if (!row.containsKey("_data") && row.containsKey("relative_path")) {
            // API 30+ inserts name the file by folder and display name; it lives under shared storage
            // (the root the app keeps in its statics from the first test).
            row.put("_data", new java.io.File(app.util.StoragePaths.externalStorageRoot,
                    row.getAsString("relative_path") + "/" + row.getAsString("_display_name")).getPath());
        }
        // The insert URI with the new row id appended, e.g. .../audio/media/3, which byId
        // recognises in later calls.
        return ContentUris.withAppendedId(uri, db.insertOrThrow("audio", null, row));
    }

    private static void derive(ContentValues row, String name, String id) {
        if (row.getAsString(name) != null && !row.containsKey(id)) {
            // Masking the sign bit keeps ids non-negative; equal names always give equal ids,
            // while different names can still collide.
            row.put(id, row.getAsString(name).hashCode() & 0x7fffffff);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates always go to the audio table, whatever kind the URI names.
        return db.update("audio", values, byId(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // As MediaStore does, the rows' files go with them.
        try (Cursor c = db.query("audio", new String[]{"_data"}, byId(uri, selection), args, null, null, null)) {
            // Paths are read and their files deleted before the rows, because the paths are lost
            // once the rows are deleted.
            while (c.moveToNext()) {
                if (c.getString(0) != null) new java.io.File(c.getString(0)).delete();
            }
        }
        return db.delete("audio", byId(uri, selection), args);
    }

    /** The row's file, as ContentResolver.openOutputStream/openInputStream reach it; no track has a cover. */
    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst() || uri.getPathSegments().contains("albumart")) throw new java.io.FileNotFoundException(uri.toString());
            java.io.File file = new java.io.File(c.getString(0));
            // Missing parent folders are created so that a write-mode open on a new path succeeds.
            file.getParentFile().mkdirs();
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** MediaStore's consent calls (create_delete_request and the like) answer with the consent screen's PendingIntent. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        android.os.Bundle result = new android.os.Bundle();
        // The PendingIntent wraps an intent whose action is the method name, created
        // FLAG_IMMUTABLE.
        result.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0,
                new android.content.Intent(method), android.app.PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

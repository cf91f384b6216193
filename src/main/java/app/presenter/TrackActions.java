/*
 * Static helpers that act on one saved audio track through the platform media store: share it
 * through a chooser, make it the default ringtone, or remove its row and file. All three address
 * the track by the content URI that uriOf builds from its numeric id.
 */
package app.presenter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.Track;

import java.io.File;

/** Actions on a saved track: share it, set it as ringtone, delete it. */
public final class TrackActions {
    private TrackActions() {}

    /**
     * The URI is the external audio collection with the id appended as the last path segment, e.g.
     * id 42 gives that collection's URI ending in "/42".
     */
    private static Uri uriOf(long id) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static void shareTrack(Context context, Track track) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*")
                .putExtra(Intent.EXTRA_STREAM, uriOf(track.id));
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** The caller checks the write-settings grant first. */
    public static void setRingtone(Context context, Track track) {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uriOf(track.id));
    }

    /** Deletes the MediaStore row and its file (the path below API 30, where no consent is asked). */
    public static void deleteTrack(Context context, long id) {
        Uri uri = uriOf(id);
        String path = null;
        // The file path is read first because, once the row is deleted, its DATA column can no
        // longer be queried. A null cursor or an empty result leaves path null.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) path = cursor.getString(0);
        }
        context.getContentResolver().delete(uri, null, null);
        // With no path only the row is removed. The result of File.delete is ignored, so a missing
        // file raises nothing.
        if (path != null) new File(path).delete();
    }
}

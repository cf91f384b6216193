/*
 * Runs as a coroutine body after a trim is saved. It takes the song id from the last segment of
 * the new content URI, records it in the SongStore table and announces it with a NewSongEvent on
 * the default EventBus. It then builds a Track describing the trimmed file, hands it to the
 * activity's deleteTrack and closes the dialog.
 */
package app.editor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.ContentValues;
import android.net.Uri;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import app.database.SongStore;
import events.NewSongEvent;
import app.model.Track;
import app.util.StoragePaths;
import org.greenrobot.eventbus.EventBus;

public final class TrimSaveCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Uri uri;
    public final String displayName;
    public final TrimMusicDialogFragment fragment;
    public final int endSec;
    public final int startSec;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Long.parseLong throws NumberFormatException if the URI does not end in a numeric id, and
        // the insert and event are then skipped.
        long songId = Long.parseLong(uri.getLastPathSegment());
        Track track = new Track();
        SongStore store = SongStore.getInstance(fragment.requireActivity().getApplication());
        ContentValues values = new ContentValues();
        values.put("songId", songId);
        // The writable database is opened into the store's field and closed right after the single
        // insert.
        store.database = store.getWritableDatabase();
        store.database.insert(store.tableName, (String)null, values);
        store.database.close();
        EventBus.getDefault().post(new NewSongEvent());
        track.id = songId;
        track.title = displayName;
        // The path is joined without a separator, so lastPath must already end with one.
        track.url = StoragePaths.lastPath + displayName;
        // Duration is in milliseconds: start 5 and end 20 give 15000.
        track.duration = (long)(endSec - startSec) * 1000L;
        ((MusicEditorActivity)fragment.requireActivity()).deleteTrack(track);
        fragment.dismiss();
        return Unit.INSTANCE;
    }

    public TrimSaveCoroutine(Uri uri, TrimMusicDialogFragment fragment, String displayName, int endSec, int startSec) {
        this.uri = uri;
        this.fragment = fragment;
        this.displayName = displayName;
        this.endSec = endSec;
        this.startSec = startSec;
    }
}

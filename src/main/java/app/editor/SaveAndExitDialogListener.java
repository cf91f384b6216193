package app.editor;

import android.content.DialogInterface;

import app.presenter.TrackActions;
import events.SongDeletedEvent;
import app.model.Track;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog button handler: shows an ad for the track id, posts a SongDeletedEvent, stops the
 * effect, then finishes the editor. The dialog and mode arguments are ignored.
 */
public final class SaveAndExitDialogListener implements DialogInterface.OnClickListener {

    public final MusicEditorActivity activity;
    public final Track track;

    @Override
    public final void onClick(DialogInterface dialog, int mode) {
        MusicEditorActivity musicEditorActivity = activity;
        Track track = this.track;

        TrackActions.deleteTrack(musicEditorActivity, track.id);

        EventBus.getDefault().post(new SongDeletedEvent());
        musicEditorActivity.stopEffect();
        musicEditorActivity.finish();
    }

    public SaveAndExitDialogListener(MusicEditorActivity activity, Track track) {
        this.activity = activity;
        this.track = track;
    }

}

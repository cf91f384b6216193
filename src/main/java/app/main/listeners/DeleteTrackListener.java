/*
 * Dialog click handler that deletes one track by its id through TrackActions and then posts
 * SongDeletedEvent on the default EventBus, whichever dialog button was pressed.
 */
package app.main.listeners;

import android.content.Context;
import android.content.DialogInterface;

import app.model.Track;
import app.presenter.TrackActions;
import events.SongDeletedEvent;

import org.greenrobot.eventbus.EventBus;

public final class DeleteTrackListener implements DialogInterface.OnClickListener {
    public final Context activity;
    public final Track track;

    public DeleteTrackListener(Context activity, Track track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context activity = this.activity;
        Track track = this.track;
        // Deletes by id and then posts SongDeletedEvent. The event is posted whenever
        // deleteTrack returns normally.
        TrackActions.deleteTrack(activity, track.id);
        // The event carries no track data, so subscribers learn only that some deletion happened.
        EventBus.getDefault().post(new SongDeletedEvent());
    }
}

package tracks;

import android.view.View;

import app.model.Track;

/**
 * Click listener for a track row; hands the row's track to the adapter's host.
 */
public final class TrackAdapterClickListener implements View.OnClickListener {
    public final TrackAdapter adapter;
    public final Track track;

    public TrackAdapterClickListener(TrackAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        TrackAdapter adapter = this.adapter;
        Track track = this.track;
        // Passes the track captured at bind time to the host, even if the list has changed since.
        adapter.host.onTrackSelected(track);
    }
}

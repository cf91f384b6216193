/*
 * Click listener bound to one track of a TrackListAdapter; a click calls openInEditor on that
 * adapter's activity with the track. Each row gets its own instance, fixed when built.
 */
package listener;

import android.view.View;

import app.model.Track;
import screen.click.TrackListAdapter;

/**
 * A row of the all-tracks list (kind 1): opens its track in the editor through the list's screen,
 * so the ad helper runs first.
 */
public final class TrackClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackListAdapter adapter;
    public final Track track;

    public TrackClickListener(int kind, TrackListAdapter adapter, Track track) {
        this.kind = kind;
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.openInEditor(track);
    }
}

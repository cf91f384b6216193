package tracks;

import android.content.Context;

import app.model.Track;

/**
 * Host of a {@link TrackAdapter}: supplies the context for inflating and
 * coloring rows and receives the clicked track.
 */
public interface TrackHost {
    /**
     * Receives the track that the row held when it was bound.
     */
    void onTrackSelected(Track track);
    Context getContext();
}

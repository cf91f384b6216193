/*
 * Click handler for a search row: it remembers the row's track and asks the adapter's screen to
 * open it. The editor starts only after the interstitial ad helper calls back.
 */
package tracks;

import android.view.View;

import app.model.Track;

/** Opens the clicked search result in the editor. */
public final class SearchTrackClickListener implements View.OnClickListener {
    public final SearchTrackAdapter adapter;
    public final Track track;

    public SearchTrackClickListener(SearchTrackAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        SearchTrackAdapter adapter = this.adapter;
        Track track = this.track;
        PremiumActivity activity = adapter.activity;
        activity.openInEditor(track);
    }
}

/*
 * Toggles one track's selection during multi-select and keeps the adapter's selected count in
 * step, then tells the activity the new count and whether all rows are selected.
 */
package app.alrolio;

import android.view.View;

import app.model.Track;
import studio.StudioTrackAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class TrackSelectListener implements View.OnClickListener {
    public final Track track;
    public final StudioTrackAdapter adapter;

    @Override
    public final void onClick(View view) {
        Track selectedTrack = track;
        StudioTrackAdapter trackAdapter = adapter;
        Intrinsics.checkNotNullParameter(selectedTrack, "$track");
        Intrinsics.checkNotNullParameter(trackAdapter, "this$0");
        selectedTrack.isSelected = !selectedTrack.isSelected;
        // Adds or subtracts one to match the flip; e.g. with 3 rows and 2 selected, tapping the
        // third gives 3 and reports all selected.
        trackAdapter.selectedCount = selectedTrack.isSelected ? trackAdapter.selectedCount + 1 : trackAdapter.selectedCount - 1;
        int count = trackAdapter.selectedCount;
        trackAdapter.activity.updateMultiSelect(count, count == trackAdapter.getItemCount());
    }

    public TrackSelectListener(Track track, StudioTrackAdapter trackAdapter) {
        this.track = track;
        adapter = trackAdapter;
    }
}

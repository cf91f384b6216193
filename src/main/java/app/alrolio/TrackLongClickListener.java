/*
 * Starts multi-select from a long-pressed track row: it turns on the adapter's selection mode,
 * makes the pressed track the counted selection, reports the count to the activity, swaps the
 * studio tab's toolbars and redraws the list.
 */
package app.alrolio;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.model.Track;
import studio.StudioTrackAdapter;
import com.talviria.musicrecorder.voicechanger.R;
import tabhost.TabController;
import kotlin.jvm.internal.Intrinsics;

public final class TrackLongClickListener implements View.OnLongClickListener {
    public final Track track;
    public final StudioTrackAdapter adapter;

    @Override
    public final boolean onLongClick(View view) {
        StudioTrackAdapter trackAdapter = adapter;
        Track longClickedTrack = track;
        Intrinsics.checkNotNullParameter(trackAdapter, "this$0");
        Intrinsics.checkNotNullParameter(longClickedTrack, "$track");
        trackAdapter.selectionMode = true;
        boolean allSelected = true;
        // The count is reset to 1, not incremented; with 5 rows this reports (1, false), and with
        // a single row (1, true).
        trackAdapter.selectedCount = 1;
        int count = trackAdapter.selectedCount;
        if (count != trackAdapter.getItemCount()) {
            allSelected = false;
        }
        trackAdapter.activity.updateMultiSelect(count, allSelected);
        longClickedTrack.isSelected = true;
        TabController tabController = trackAdapter.activity.tabController;
        StudioFragment studioFragment = null;
        if (tabController != null) {
            // Switch the My Studio tab's toolbar into multi-select mode
            Fragment tabFragment = (Fragment) tabController.tabs[2].fragment;
            if (tabFragment instanceof StudioFragment) {
                studioFragment = (StudioFragment) tabFragment;
            }
            if (studioFragment != null) {
                ((ConstraintLayout) studioFragment.findViewCached(R.id.toolbar_multi)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) studioFragment.findViewCached(R.id.toolbar)).setVisibility(View.GONE);
            }
            trackAdapter.notifyDataSetChanged();
            return true;
        }
        // Reached only when tabController is null; this throws, so the selection state set above
        // stays while the list is not redrawn.
        Intrinsics.throwUninitializedPropertyAccessException("tabController");
        throw null;
    }

    public TrackLongClickListener(Track track, StudioTrackAdapter trackAdapter) {
        adapter = trackAdapter;
        this.track = track;
    }
}

package tracks;

import androidx.fragment.app.Fragment;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import app.model.Track;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import androidx.fragment.app.FragmentActivity;

/**
 * Base fragment for pages hosted by {@link MainActivity}.
 */
public abstract class BaseTrackFragment extends Fragment {

    public BaseTrackFragment() {}

    // ─── Lifecycle ────────────────────────────────────────────────────────

    // Overrides onDestroyView and clears the view cache.
    @Override
    public void onDestroyView() {
        // After this call the view cache is empty. Later lookups have to repopulate it.
        super.onDestroyView();
        clearCachedViews();
        return;
    }

    // ─── Cached-view storage ──────────────────────────────────────────────

    public LinkedHashMap cachedViews = new LinkedHashMap();

    public void clearCachedViews() {
        this.cachedViews.clear();
        return;
    }


    // ─── Subclass-overridable hooks ──────────────────────────────────────────

    public void onVisibilityChanged(boolean visible) {
        // Does nothing here; subclasses override it.
        return;
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void onTracksUpdated() {
        return;
    }

    /** Track list of this page; empty by default. */
    public ArrayList<Track> getTrackList() {
        // Returns a new empty list on each call, so callers may change it freely.
        return new ArrayList();
    }

    // ─── Activity helpers ────────────────────────────────────────────────────

    public final MainActivity getMainActivity() {
        // Returns null when the fragment has no activity or one that is not MainActivity. Callers
        // must check.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        }
        return null;
    }

    /** Forwards to the hosting MainActivity, if there is one. */
    public void notifyMainActivity() {
        // Does nothing when there is no MainActivity host.
        MainActivity activity = getMainActivity();
        if (activity != null) {
            activity.handleBack();
        }
        return;
    }
}

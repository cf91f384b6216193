/*
 * Shows the app's own recordings in a RecyclerView backed by StudioTrackAdapter and swaps in an
 * empty-state layout when there are none. onViewCreated builds the adapter, wires the list, loads
 * data through refreshList and registers with the default EventBus, and onDestroyView undoes the
 * registration and the view cache, so both live only while the view exists. Views are reached
 * through findCachedView, which remembers each findViewById result by id. Finished-recording and
 * deleted-song events reload the list from the repository, while playback-loading events only
 * redraw rows. Back handling clears an active selection first and hands control to the activity
 * otherwise.
 */
package app.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiActionClickListener;
import app.media.AudioMediaRepository;
import app.model.Track;
import studio.StudioTrackAdapter;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import events.PlaybackLoadingEvent;
import events.RecordFinishedEvent;
import events.SongDeletedEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tracks.BaseTrackFragment;

public final class RecordingsFragment extends BaseTrackFragment {
    public static final int INITIAL_POSITION = 0;
    public StudioTrackAdapter adapter;
    /**
     * Maps view ids (boxed Integer keys) to views of the current layout; filled lazily by
     * findCachedView and emptied in clearCachedViews.
     */
    public LinkedHashMap viewCache;

    public RecordingsFragment() {
        viewCache = new LinkedHashMap();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(com.talviria.musicrecorder.voicechanger.R.layout.fragment_recordings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity mainActivity = getMainActivity();
        // Throws NullPointerException when the fragment is not hosted by a MainActivity, so the
        // adapter never gets a null activity.
        Intrinsics.checkNotNull(mainActivity);
        adapter = new StudioTrackAdapter(0, mainActivity);
        ((RecyclerView) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.trackRecycleView)).setHasFixedSize(true);
        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        ((RecyclerView) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.trackRecycleView)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.trackRecycleView)).setAdapter(adapter);
        // The first load happens here, before registering, so the list is filled even if no bus
        // event ever arrives.
        refreshList();
        ((AppCompatTextView) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.btn_start_record)).setOnClickListener(new MultiActionClickListener(this, 7));
        // Paired with unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);       // register receive event bus
    }

    @Override
    public final void onDestroyView() {
        // Unregistered before the view is torn down so no handler reaches for views through
        // findCachedView afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Without this, a recreated view would be served views from the destroyed hierarchy.
        clearCachedViews();
    }

    @Override
    public final void clearCachedViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, or finds it in the root view and caches it; returns null when the
     * fragment has no view or the id is absent, and nothing is cached then.
     */
    public final View findCachedView(int id) {
        LinkedHashMap store = this.viewCache;
        View found = (View) store.get(id);
        if (found == null) {
            View view = getView();
            if (view != null) {
                found = view.findViewById(id);
                if (found != null) {
                    store.put(id, found);
                }
            }
        }
        return found;
    }

    @Override
    public final ArrayList<Track> getTrackList() {
        StudioTrackAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter.getSelectedTracks();
        }
        return new ArrayList<>();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        StudioTrackAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.selectAll(visible);
        }
    }

    @Override
    public final void notifyMainActivity() {
        StudioTrackAdapter adapter = this.adapter;
        if (adapter != null) {
            if (adapter.selectionMode) {
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                MainActivity mainActivity = getMainActivity();
                if (mainActivity != null) {
                    mainActivity.refreshTabFragment();
                }
            } else {
                MainActivity mainActivity = getMainActivity();
                if (mainActivity != null) {
                    mainActivity.handleBack();
                }
            }
        } else {
            MainActivity mainActivity = getMainActivity();
            if (mainActivity != null) {
                mainActivity.handleBack();
            }
        }
    }

    /**
     * requireContext throws IllegalStateException if the fragment is detached; the callers are
     * onViewCreated and bus handlers, which run only while registered.
     */
    public final void refreshList() {
        ArrayList recordings = AudioMediaRepository.queryAppSongs(requireContext());
        // The no-song layout replaces the list when there are no recordings.
        if (recordings.isEmpty()) {
            ((RecyclerView) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.trackRecycleView)).setVisibility(View.INVISIBLE);
            ((RelativeLayout) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.noSongLayout)).setVisibility(View.VISIBLE);
        } else {
            ((RecyclerView) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.trackRecycleView)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findCachedView(com.talviria.musicrecorder.voicechanger.R.id.noSongLayout)).setVisibility(View.GONE);
        }

        StudioTrackAdapter adapter = this.adapter;
        if (adapter != null) {
            // The adapter's own list is cleared and refilled in place, so the adapter keeps the
            // same list object.
            adapter.tracks.clear();
            adapter.tracks.addAll(recordings);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onTracksUpdated() {
        StudioTrackAdapter adapter = this.adapter;
        // The redraw happens only when a selection is active, so updates outside selection mode
        // cost nothing.
        if (adapter != null && adapter.selectionMode) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * MAIN delivery matters because refreshList changes view visibility, which must happen on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNewRecordings(RecordFinishedEvent event) {
        this.refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongChanged(PlaybackLoadingEvent event) {
        StudioTrackAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongDeleted(SongDeletedEvent event) {
        this.refreshList();
    }
}

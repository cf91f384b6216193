/*
 * Lists audio files from MediaStore whose path starts with StoragePaths.effectsPath, newest first,
 * in a RecyclerView backed by a StudioTrackAdapter. The list reloads on every resume and on each
 * NewSongEvent or SongDeletedEvent from EventBus, while a PlaybackLoadingEvent only redraws the
 * rows. Views are looked up through findCachedView, which keeps findViewById results in viewCache
 * until onDestroyView clears them. Back handling goes through the adapter's selection mode: an
 * active selection is cleared first, and only without one is MainActivity asked to handle back.
 */
package app.effectlist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import studio.StudioTrackAdapter;

import app.model.Track;

import app.util.StoragePaths;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;


import java.util.ArrayList;
import java.util.LinkedHashMap;


import tracks.BaseTrackFragment;

import org.greenrobot.eventbus.ThreadMode;

import events.NewSongEvent;
import events.PlaybackLoadingEvent;
import events.SongDeletedEvent;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public final class EffectedListFragment extends BaseTrackFragment {

    public EffectedListFragment () {
        // The cache is created in the constructor, so findCachedView and clearCachedViews can run
        // before any view exists.
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Null until onViewCreated, which is why every later use checks it.
     */
    public StudioTrackAdapter adapter;
    /**
     * Maps boxed view ids to views of the current layout. The entries go stale once that layout is
     * destroyed.
     */
    public LinkedHashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effected_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity activity2 = this.getMainActivity();
        // Throws if the fragment is not attached to a MainActivity, since the adapter is built
        // with it.
        Intrinsics.checkNotNull(activity2);
        adapter = new StudioTrackAdapter(1, activity2);
        ((RecyclerView) this.findCachedView(R.id.trackRecycleView)).setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((RecyclerView) this.findCachedView(R.id.trackRecycleView)).setLayoutManager(layoutManager);
        ((RecyclerView) this.findCachedView(R.id.trackRecycleView)).setAdapter(adapter);
        ((AppCompatTextView) this.findCachedView(R.id.btn_start_edit_effects)).setOnClickListener(new EditEffectsClickListener(this));
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on each resume picks up files that changed while the fragment was not in
        // front.
        this.loadSongs();
    }

    @Override
    public final void onDestroyView() {
        // Undoes the registration from onViewCreated before the superclass teardown; the view cache is then
        // emptied so no views of the destroyed layout are handed out.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        this.clearCachedViews();
    }

    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
        if (adapter != null)
            adapter.selectAll(isVisibleToUser);
    }

    @Override
    public final void notifyMainActivity() {
        if (adapter != null) {
            // Behaves like a back press. A selection is cleared and the tab refreshed. Without
            // selection mode, or before the adapter exists, MainActivity handles back.
            if (adapter.selectionMode) {
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                MainActivity activity = getMainActivity();
                if (activity != null)
                    activity.refreshTabFragment();
            } else {
                MainActivity activity = getMainActivity();
                if (activity != null)
                    activity.handleBack();
            }
        } else {
            MainActivity activity = getMainActivity();
            if (activity != null)
                activity.handleBack();
        }

    }

    @Override
    public final void onTracksUpdated() {
        // Any selection is dropped when the tracks change, so selected rows cannot point at
        // replaced tracks.
        if (adapter != null && adapter.selectionMode) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final ArrayList<Track> getTrackList() {
        // Returns an empty list, never null, before onViewCreated has created the adapter.
        return adapter != null
                ? adapter.getSelectedTracks()
                : new ArrayList<>();
    }

    public final void loadSongs() {
        // Throws IllegalStateException if the fragment is no longer attached to a context.
        Context context = requireContext();
        String folder = StoragePaths.effectsPath;
        final ArrayList<Track> tracks = new ArrayList<>();

        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The cursor reads below use these column indexes, so the order here must stay in step
            // with them.
            String[] projection = {"_id", "title", "_data", "date_added", "_size", "duration"};
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    "_data LIKE ?", new String[]{folder + "%"}, "date_added DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String title = cursor.getString(1);
                    String path = cursor.getString(2);
                    long dateAdded = cursor.getLong(3);
                    cursor.getLong(4);
                    long duration = cursor.getLong(5);
                    // Rows without a file path are skipped, because a Track is keyed by its path.
                    if (!TextUtils.isEmpty(path)) {
                        Track track = new Track(path, id);
                        track.title = title;
                        track.dateAdded = dateAdded;
                        track.duration = duration;
                        tracks.add(track);
                    }
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no tracks the list keeps its layout space while the empty layout shows.
        if (!tracks.isEmpty()) {
            ((RecyclerView) this.findCachedView(R.id.trackRecycleView)).setVisibility(View.VISIBLE);
            ((RelativeLayout) this.findCachedView(R.id.noSongLayout)).setVisibility(View.GONE);
        } else {
            ((RecyclerView) this.findCachedView(R.id.trackRecycleView)).setVisibility(View.INVISIBLE);
            ((RelativeLayout) this.findCachedView(R.id.noSongLayout)).setVisibility(View.VISIBLE);
        }

        // Replaces the adapter's contents in place, so the RecyclerView keeps the same adapter
        // instance.
        if (adapter != null) {
            adapter.tracks.clear();
            adapter.tracks.addAll(tracks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread, so loadSongs can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNewSong(NewSongEvent event) {
        this.loadSongs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongChanged(PlaybackLoadingEvent event) {
        // A playback change alters only how rows look, so rows are redrawn without a reload.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongDeleted(SongDeletedEvent event) {
        this.loadSongs();
    }

    @Override
    public final void clearCachedViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or looks it up in the current root view and caches the hit.
     * It returns null when there is no root view or no view has that id, and misses are not
     * cached, so a later call tries again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        Integer key = id;
        View value = (View) cache.get(key);
        if (value == null) {
            if (getView() != null) {
                value = getView().findViewById(id);
                if (value != null) {
                    this.viewCache.put(key, value);
                    return value;
                }
            }

            value = null;
        }

        return value;
    }
}

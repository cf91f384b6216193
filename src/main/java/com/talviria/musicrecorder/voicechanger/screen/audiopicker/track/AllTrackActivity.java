package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;

import events.SongLoadedEvent;
import events.SongLoadingEvent;


import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;


import app.media.MusicLibrary;

import screen.click.ClickDispatcher;
import screen.click.TrackListAdapter;

import tracks.PremiumActivity;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists all tracks with a fast scroller. The progress bar, list and empty view follow
 * MusicLibrary's loadState, and the scroller and empty view also follow the adapter.s getItemCount()
 * result.
 */
public final class AllTrackActivity extends PremiumActivity {

    public TrackListAdapter trackAdapter;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_amber_A400);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView)).setLayoutManager(layoutManager);
        trackAdapter = new TrackListAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView)).setAdapter(trackAdapter);


        ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setRecyclerView((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView));
        ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.VISIBLE);
        ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setSectionIndicator((SongGroupSectionIndicator) _$_findCachedViewById(R.id.fastScrollerSectionTitleIndicator));
        ((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView)).addOnScrollListener(((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).getOnScrollListener());

        // The fast scroller was just made visible. It is hidden again when getItemCount() is below 10, which
        // includes 0. A result of 0 also shows noSongLayout.
        int trackItemCount = trackAdapter.getItemCount();

        if (trackItemCount == 0) {
            ((RelativeLayout) _$_findCachedViewById(R.id.noSongLayout)).setVisibility(View.VISIBLE);
            ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.GONE);
        }
        if (trackItemCount < 10)
            ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.GONE);

        // This runs last, so its noSongLayout decision replaces the one above unless loadState is
        // 2 and tracks is empty.
        updateListVisibility();

    }
    // Shows the progress bar while songs load and the empty view when none were found.
    public final void updateListVisibility() {
        // loadState 1 shows only the progress bar. 2 with an empty tracks list shows noSongLayout.
        // Any other state, or 2 with songs, shows the list.
        if (MusicLibrary.getInstance().loadState == 1) {
            ((ProgressBar) _$_findCachedViewById(R.id.progress)).setVisibility(View.VISIBLE);
            ((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView)).setVisibility(View.INVISIBLE);
        } else if (MusicLibrary.getInstance().loadState == 2 && MusicLibrary.getInstance().tracks.size() == 0) {
            ((ProgressBar) _$_findCachedViewById(R.id.progress)).setVisibility(View.GONE);
            ((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView)).setVisibility(View.INVISIBLE);
            ((RelativeLayout) _$_findCachedViewById(R.id.noSongLayout)).setVisibility(View.VISIBLE);
            // Returning here keeps the last line of the method from hiding noSongLayout again.
            return;
        } else {
            ((ProgressBar) _$_findCachedViewById(R.id.progress)).setVisibility(View.GONE);
            ((RecyclerView) _$_findCachedViewById(R.id.trackRecycleView)).setVisibility(View.VISIBLE);
        }
        ((RelativeLayout) _$_findCachedViewById(R.id.noSongLayout)).setVisibility(View.GONE);
    }


    @Override
    public final void initListener() {
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new ClickDispatcher(0, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_search)).setOnClickListener(new tracks.ClickDispatcher(1, this));
    }




    @Override
    public final void releaseData() {
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(AllTrackLayoutProvider.INSTANCE, TrueProvider.INSTANCE);
    }


    public LinkedHashMap viewCache = new LinkedHashMap();


    @Override
    public final void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        // Only non-null views are stored. An id missing from the layout is searched again on every
        // call and returns null.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                this.viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSongLoading(SongLoadingEvent event) {
        // The fast scroller is hidden after the visibility update, whatever loadState is.
        updateListVisibility();
        ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.GONE);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSongLoaded(SongLoadedEvent event) {
        // The visibility update comes first, so a 0 from getItemCount() below can still show noSongLayout
        // after it.
        updateListVisibility();
        // trackAdapter is assigned in initConfiguration. An event that arrives earlier skips the
        // adapter steps.
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
            int items = trackAdapter.getItemCount();
            if (items == 0) {
                ((RelativeLayout) _$_findCachedViewById(R.id.noSongLayout)).setVisibility(View.VISIBLE);
                ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.GONE);
            }
            // The same threshold as in initConfiguration: under 10 results, including 0, keep the
            // fast scroller hidden; from 10 it shows again after loading hid it.
            if (items < 10)
                ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.GONE);
            else
                ((VerticalRecyclerViewFastScroller) _$_findCachedViewById(R.id.fastScroller)).setVisibility(View.VISIBLE);

        }
    }

}

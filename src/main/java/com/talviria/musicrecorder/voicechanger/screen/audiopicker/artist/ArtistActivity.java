/*
 * Shows a vertical list of artists through ArtistAdapter in the rv_artist RecyclerView, tints the
 * status bar amber and wires the back button to an ActivityClickListener. initViewTools gives
 * FragmentConfig the provider that supplies the activity_artist layout, together with
 * TrueProvider. When a SongLoadedEvent is delivered on the main thread, the whole list is redrawn.
 * A SongLoadingEvent is received but ignored. Views are looked up through a per-activity cache
 * keyed by view id.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.SongLoadedEvent;
import events.SongLoadingEvent;
import app.listeners.ActivityClickListener;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.TrueProvider;
import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;


import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;


import tracks.PremiumActivity;
import org.greenrobot.eventbus.Subscribe;

public final class ArtistActivity extends PremiumActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinkedHashMap _$_findViewCache = new LinkedHashMap();
    public ArtistAdapter adapter;

    @Override
    public final void initListener() {
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new ActivityClickListener(0, this));
    }

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, com.talviria.musicrecorder.voicechanger.R.color.md_amber_A400);
        }

        adapter = new ArtistAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_artist)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) _$_findCachedViewById(R.id.rv_artist)).setAdapter(adapter);
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(
                LayoutProvider.INSTANCE,
                TrueProvider.INSTANCE
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoading(SongLoadingEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoaded(SongLoadedEvent event) {
        // adapter stays null until initConfiguration creates it, so an event delivered before then
        // is skipped instead of throwing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        // A view found once is stored in the map under its id, so later lookups skip findViewById.
        // A missing view is not cached and is searched for again on every call.
        View findViewById = (View) _$_findViewCache.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            if (findViewById != null) {
                _$_findViewCache.put(i, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }
}

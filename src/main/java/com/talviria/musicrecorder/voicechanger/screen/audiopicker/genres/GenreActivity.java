/*
 * Shows a vertical list of genres, with a GenreAdapter bound to rv_genres. initViewTools pairs the
 * activity_genres layout provider with TrueProvider. initConfiguration wires the list, and
 * initListener attaches a ClickDispatcher built with 0 to the back button. Views are looked up
 * through _$_findCachedViewById, which memoizes findViewById hits in viewCache. When songs finish
 * loading, onSongLoaded redraws the whole list.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.TrueProvider;
import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;

import events.SongLoadedEvent;
import events.SongLoadingEvent;


import app.ui.genre.ClickDispatcher;
import app.ui.genre.GenreAdapter;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;


import tracks.PremiumActivity;
import org.greenrobot.eventbus.Subscribe;

public final class GenreActivity extends PremiumActivity {


    /**
     * Null until initConfiguration assigns it; onSongLoaded checks for that.
     */
    public GenreAdapter genreAdapter;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        // The status bar colour is set only when getWindow() returns a window. The list setup below runs either
        // way.
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_amber_A400);
        }


        // The adapter is created before the list view is looked up. This order does not matter,
        // since nothing reads the view's state.
        genreAdapter = new GenreAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_genres)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) _$_findCachedViewById(R.id.rv_genres)).setAdapter(genreAdapter);

    }


    @Override
    public final void initListener() {
        // The base listener setup runs before this activity's own back-button listener is added.
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new ClickDispatcher(0, this));
    }




    @Override
    public final void releaseData() {
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(GenreLayoutProvider.INSTANCE, TrueProvider.INSTANCE);
    }

    /**
     * Keyed by view id, autoboxed to Integer by get and put, so the key type matches the other
     * activities' Integer.valueOf keys.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();


    @Override
    public final void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        // A miss falls through to findViewById, and only non-null results are stored.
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
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSongLoaded(SongLoadedEvent event) {
        // An event that arrives before initConfiguration has created the adapter is ignored.
        // Otherwise every row is rebound, not only the ones that changed.
        if (genreAdapter !=null)
        genreAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows a scrollable vertical list of folders, with the rows supplied by a FolderAdapter bound to
 * rv_folders. initViewTools gives FragmentConfig the activity_folders layout provider.
 * initConfiguration then wires the list, and initListener attaches the back-button handler. Every
 * view lookup goes through _$_findCachedViewById, which stores each view it finds in viewCache.
 * The song-loading event handlers here do nothing.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.AlwaysFalseProvider;
import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;

import events.SongLoadedEvent;
import events.SongLoadingEvent;


import app.folder.FolderAdapter;

import java.util.LinkedHashMap;

import app.listeners.MultiClickListener;

import org.greenrobot.eventbus.ThreadMode;


import tracks.PremiumActivity;
import org.greenrobot.eventbus.Subscribe;

public final class FolderActivity extends PremiumActivity {


    /**
     * Null until initConfiguration runs, then holds the adapter bound to rv_folders.
     */
    public FolderAdapter folderAdapter;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        // The status bar colour is set only when getWindow() returns a window. A null window skips it, and the
        // list setup below still runs.
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_amber_A400);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_folders)).setLayoutManager(layoutManager);
        folderAdapter = new FolderAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_folders)).setAdapter(folderAdapter);

    }



    @Override
    public final void initListener() {
        // The base class's listener setup runs before the back button gets a MultiClickListener
        // built with 1 and this activity.
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new MultiClickListener(1, this));
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final FragmentConfig initViewTools() {
        // FolderLayoutProvider.invoke() returns the activity_folders layout id.
        return new FragmentConfig(FolderLayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }


    /**
     * Maps a boxed view id to the View found for it. Only successful lookups are stored, so an
     * absent id is searched again on every call.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();


    @Override
    public final void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        // For example, the first rv_folders lookup misses, calls findViewById and stores the view,
        // and the second lookup in initConfiguration is served from the map.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                this.viewCache.put(Integer.valueOf(i), view);
            } else {
                // Callers cast and use the result directly, so each id they pass must exist in the
                // inflated layout.
                view = null;
            }
        }
        return view;
    }
    /**
     * Both handlers are empty, so this list is not refreshed when songs finish loading.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSongLoading(SongLoadingEvent event) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSongLoaded(SongLoadedEvent event) {
    }

}

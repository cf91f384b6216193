/*
 * Shows a vertical list of other audio entries, with an OthersAdapter bound to rv_others.
 * initViewTools gives FragmentConfig the activity_others layout provider and AlwaysFalseProvider.
 * initConfiguration sets up the list, and initListener attaches a DoneClickListener built with 0
 * to the back button. Views are fetched through _$_findCachedViewById, which caches each found
 * view by id in viewCache. Both song event handlers are empty.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.others;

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


import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.actions.DoneClickListener;
import others.OthersAdapter;


import tracks.PremiumActivity;
import org.greenrobot.eventbus.Subscribe;

public final class OthersActivity extends PremiumActivity {


    /**
     * Assigned in initConfiguration and unchanged afterwards in this class.
     */
    public OthersAdapter othersAdapter;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        // The status bar colour is set only when getWindow() returns a window. A null window skips it, and the
        // list setup still runs.
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_amber_A400);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_others)).setLayoutManager(layoutManager);
        // The layout manager is set before the adapter, and both go on the same cached rv_others
        // view.
        othersAdapter = new OthersAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_others)).setAdapter(othersAdapter);

    }



    @Override
    public final void initListener() {
        // Base listener setup comes first, then the back-button listener.
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new DoneClickListener(0, this));
    }




    @Override
    public final void releaseData() {
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(OthersLayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }


    /**
     * Holds the view ids already resolved, so repeat lookups such as the two rv_others calls skip
     * findViewById.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();


    @Override
    public final void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        // Only a hit in the map avoids findViewById. A missing id is looked up again each time.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                this.viewCache.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }
    /**
     * Neither event changes this list, so the adapter is not notified when loading finishes.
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

/*
 * Shows the album grid: initConfiguration tints the status bar, creates the AlbumAdapter and
 * attaches it to rv_album with a two-column grid, initListener wires the back button after the
 * parent's listeners, and initViewTools supplies activity_album as the layout. When a
 * SongLoadedEvent arrives, the whole grid is redrawn on the main thread so it reflects the
 * finished scan.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.album;

import android.os.Bundle;
import android.view.Window;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiScreenClickListener;
import app.ui.album.AlbumAdapter;
import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;

import events.SongLoadedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tracks.PremiumActivity;

/**
 * Screen listing the albums as a grid in rv_album. A card opens the album's tracks (AlbumFragment)
 * in R.id.content.
 */
public final class AlbumActivity extends PremiumActivity {
    public static final int DEFAULT_FLAG = 0;

    public AlbumAdapter albumAdapter;

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        // With no window the colour step is skipped and the rest of the setup still runs.
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_amber_A400);
        }
        // The adapter is created before it is attached, so onSongLoaded finds it once setup has
        // run.
        albumAdapter = new AlbumAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_album)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) _$_findCachedViewById(R.id.rv_album)).setAdapter(albumAdapter);
    }

    @Override
    public final void initListener() {
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new MultiScreenClickListener(1, this));
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(() -> R.layout.activity_album, () -> true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoaded(SongLoadedEvent event) {
        // The check covers an event delivered before initConfiguration has created the adapter,
        // which would otherwise throw.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }
}

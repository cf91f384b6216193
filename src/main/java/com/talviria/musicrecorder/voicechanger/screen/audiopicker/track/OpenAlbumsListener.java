/*
 * Holds the audio picker activity and, when onAdClosed runs, starts AlbumActivity with an explicit
 * Intent built from it. It carries no other state, and nothing opens until the ad code calls this
 * callback, so the navigation depends wholly on that call.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.content.Intent;

import app.ads.AdCloseCallback;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.album.AlbumActivity;


/**
 * Opens AlbumActivity only once the ad has closed, so the new screen never starts underneath the
 * ad.
 */
public final class OpenAlbumsListener implements AdCloseCallback {

    public final AudioPickerActivity activity;

    public OpenAlbumsListener(AudioPickerActivity audioPickerActivity) {
        this.activity = audioPickerActivity;
    }

    @Override
    public final void onAdClosed() {
        AudioPickerActivity audioPickerActivity = this.activity;
        // The picker activity serves as the Context, so AlbumActivity starts in the same task.
        audioPickerActivity.startActivity(new Intent(audioPickerActivity, AlbumActivity.class));
    }
}

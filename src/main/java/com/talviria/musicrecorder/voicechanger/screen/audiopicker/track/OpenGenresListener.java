/*
 * Holds the audio picker activity and, when onAdClosed runs, starts GenreActivity with an explicit
 * Intent built from it. It carries no other state, and nothing opens until the ad code calls this
 * callback, so the navigation depends wholly on that call.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.content.Intent;

import app.ads.AdCloseCallback;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres.GenreActivity;


/**
 * Opens GenreActivity only once the ad has closed, so the new screen never starts underneath the
 * ad.
 */
public final class OpenGenresListener implements AdCloseCallback {

    public final AudioPickerActivity activity;

    public OpenGenresListener(AudioPickerActivity audioPickerActivity) {
        this.activity = audioPickerActivity;
    }

    @Override
    public final void onAdClosed() {
        AudioPickerActivity audioPickerActivity = this.activity;
        // The picker activity serves as the Context, so GenreActivity starts in the same task.
        audioPickerActivity.startActivity(new Intent(audioPickerActivity, GenreActivity.class));
    }
}

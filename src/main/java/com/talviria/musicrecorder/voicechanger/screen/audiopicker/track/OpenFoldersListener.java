/*
 * Holds the audio picker activity and, when onAdClosed runs, starts FolderActivity with an
 * explicit Intent built from it. It carries no other state, and nothing opens until the ad code
 * calls this callback, so the navigation depends wholly on that call.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.content.Intent;

import app.ads.AdCloseCallback;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder.FolderActivity;


/**
 * Opens FolderActivity only once the ad has closed, so the new screen never starts underneath the
 * ad.
 */
public final class OpenFoldersListener implements AdCloseCallback {

    public final AudioPickerActivity activity;

    public OpenFoldersListener(AudioPickerActivity audioPickerActivity) {
        this.activity = audioPickerActivity;
    }

    @Override
    public final void onAdClosed() {
        AudioPickerActivity audioPickerActivity = this.activity;
        // The picker activity serves as the Context, so FolderActivity starts in the same task.
        audioPickerActivity.startActivity(new Intent(audioPickerActivity, FolderActivity.class));
    }
}

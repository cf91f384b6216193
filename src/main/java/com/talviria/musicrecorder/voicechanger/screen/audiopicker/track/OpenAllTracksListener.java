/*
 * Turns an ad-close callback into navigation: the stored picker activity starts AllTrackActivity
 * through an explicit Intent. Nothing is launched until onAdClosed is called, and each call issues
 * another startActivity.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.content.Intent;

import app.ads.AdCloseCallback;


/**
 * Opens AllTrackActivity after the ad closes, using the picker activity as the Context, so it
 * starts in the same task.
 */
public final class OpenAllTracksListener implements AdCloseCallback {

    public final AudioPickerActivity activity;

    public OpenAllTracksListener(AudioPickerActivity audioPickerActivity) {
        this.activity = audioPickerActivity;
    }

    @Override
    public final void onAdClosed() {
        AudioPickerActivity audioPickerActivity = this.activity;
        audioPickerActivity.startActivity(new Intent(audioPickerActivity, AllTrackActivity.class));
    }
}

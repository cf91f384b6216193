/*
 * Ad-close callback that starts AudioPickerActivity from the main activity, so the picker appears
 * only after the ad is dismissed.
 */
package app.main.listeners;

import android.content.Context;
import android.content.Intent;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import app.ads.AdCloseCallback;

public final class OpenPickerListener implements AdCloseCallback {
    public final MainActivity activity;

    public OpenPickerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Context context = this.activity;
        context.startActivity(new Intent(context, AudioPickerActivity.class));
    }
}

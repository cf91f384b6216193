/*
 * Ad-close callback that launches RecordingActivity when the ad is dismissed. The main activity
 * serves only as the context for the intent.
 */
package app.main.listeners;

import android.content.Context;
import android.content.Intent;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

import app.ads.AdCloseCallback;

public final class OpenRecordingListener implements AdCloseCallback {
    public final MainActivity activity;

    public OpenRecordingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Context context = this.activity;
        context.startActivity(new Intent(context, RecordingActivity.class));
    }
}

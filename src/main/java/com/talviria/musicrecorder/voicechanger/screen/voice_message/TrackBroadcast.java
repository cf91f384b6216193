/*
 * Relays any broadcast it receives as a new broadcast with action filter_track, carrying the
 * original action in the track_action extra, which is null when the intent is null.
 */
package com.talviria.musicrecorder.voicechanger.screen.voice_message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TrackBroadcast extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Nothing is sent when context is null.
        if (context != null) {
            context.sendBroadcast(new Intent("filter_track").putExtra("track_action", intent != null ? intent.getAction() : null));
        }
    }
}

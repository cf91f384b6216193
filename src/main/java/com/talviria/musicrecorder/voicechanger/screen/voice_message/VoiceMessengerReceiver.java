/*
 * Replies to a ping: when an intent with action ACTION_PING arrives, it sends ACTION_PONG through
 * the app's LocalBroadcastManager. Any other action, a null intent or a null context sends
 * nothing.
 */
package com.talviria.musicrecorder.voicechanger.screen.voice_message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


public final class VoiceMessengerReceiver extends BroadcastReceiver {
    public static final String ACTION_PING;
    public static final String ACTION_PONG;

    static {
        // Both actions are the VoiceMessengerFloatWindowService class name plus .PING or .PONG, so
        // they change if that class is renamed.
        StringBuilder ping = new StringBuilder();
        ping.append(VoiceMessengerFloatWindowService.class.getName());
        ping.append(".PING");
        ACTION_PING = ping.toString();
        StringBuilder pong = new StringBuilder();
        pong.append(VoiceMessengerFloatWindowService.class.getName());
        pong.append(".PONG");
        ACTION_PONG = pong.toString();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LocalBroadcastManager localBroadcastManager = null;
        // Intrinsics.areEqual accepts null, so a null intent gives a null action that does not
        // match.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, ACTION_PING)) {
            // The application context obtains the LocalBroadcastManager instance; a null context
            // skips the reply.
            Context applicationContext = context != null ? context.getApplicationContext() : null;
            if (applicationContext != null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext);
            }
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(new Intent(ACTION_PONG));
            }
        }
    }
}

/*
 * Receives each mobile-ffmpeg log message and pushes it into a rolling window held by
 * MyApplication. It then logs getMessageLog() under the tag log_last_log.
 */
package app.di;

import android.util.Log;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.talviria.musicrecorder.voicechanger.MyApplication;

/**
 * FFmpeg's log callback: MyApplication keeps the six most recent log messages.
 */
public final class FfmpegLogCallback implements LogCallback {
    /**
     * Passed in as Object and cast to MyApplication in apply, so any other owner makes logging
     * throw ClassCastException.
     */
    public final Object owner;

    public FfmpegLogCallback(Object owner) {
        this.owner = owner;
    }

    // Keeps the six most recent log messages.
    @Override
    public void apply(LogMessage event) {
        MyApplication application = (MyApplication) owner;
        String message = event.getText();
        String[] lastLogs = application.getMessages();
        // Shifts each entry one slot toward index 0 and drops the oldest. lastLogs must have at
        // least six slots.
        lastLogs[0] = lastLogs[1];
        lastLogs[1] = lastLogs[2];
        lastLogs[2] = lastLogs[3];
        lastLogs[3] = lastLogs[4];
        lastLogs[4] = lastLogs[5];
        lastLogs[5] = message;
        // Example: after messages a to g arrive in order, the array holds b, c, d, e, f, g.
        Log.d("log_last_log", new StringBuilder("onCreate: ").append(application.getMessageLog()).toString());
    }
}

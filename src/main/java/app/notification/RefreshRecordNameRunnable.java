/*
 * Defers one call. When run, it makes the RecordingActivity it was built with apply its default
 * record name, so the call can be queued as a Runnable and happen later on whichever thread runs
 * it.
 */
package app.notification;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRecordNameRunnable implements Runnable {

    public final RecordingActivity activity;

    public RefreshRecordNameRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecordingActivity recordScreen = this.activity;
        // Throws if built with a null activity. Otherwise run() only calls applyDefaultRecordName
        // on it.
        Intrinsics.checkNotNullParameter(recordScreen, "this$0");
        recordScreen.applyDefaultRecordName();
    }
}

package app.notification;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityRunnable implements Runnable {

    public final RecordingActivity activity;

    public ActivityRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecordingActivity this$0 = this.activity;
        // Throws if built with a null activity. Otherwise run() only calls applyDefaultRecordName
        // on it.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String recordName = RecordingActivity.recordName;
        this$0.applyDefaultRecordName();
    }
}

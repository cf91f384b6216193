/*
 * Sends a click to one of two screens using a kind code fixed at construction, casting the stored
 * target to the type that kind needs before acting on it.
 */
package app.editor;

import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

/**
 * One listener class serves two targets picked by kind: 0 the trim dialog, 1 the recording screen's
 * back button.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 or 1 does nothing, and a target whose type does not match its kind
        // makes the cast throw ClassCastException.
        switch (kind) {
            case 0: {
                TrimMusicDialogFragment dialogFragment = (TrimMusicDialogFragment) target;
                dialogFragment.dismiss();
                return;
            }
            case 1: {
                RecordingActivity recordingActivity = (RecordingActivity) target;
                recordingActivity.onBackPressed();
                return;
            }
        }
    }
}

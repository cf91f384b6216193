/*
 * After an ad closes, opens the music editor for the held track from the recording activity and
 * then finishes that activity.
 */
package app.notification;

import app.ads.AdCloseCallback;
import app.model.Track;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

public final class OpenEditorCallback implements AdCloseCallback {

    public final RecordingActivity activity;
    public final Track track;

    public OpenEditorCallback(RecordingActivity activity, Track track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public final void onAdClosed() {
        RecordingActivity recordingActivity = this.activity;
        recordingActivity.startActivity(com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity.EditorIntentFactory.createIntent(recordingActivity, this.track));
        // The editor is started before finish(), so the recording screen leaves the back stack
        // once the editor is on top.
        this.activity.finish();
    }
}

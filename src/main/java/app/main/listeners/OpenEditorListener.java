/*
 * Ad-close callback that opens the music editor for the stored track after the ad is dismissed. It
 * builds the launch intent through MusicEditorActivity's intent factory, with the main activity as
 * context.
 */
package app.main.listeners;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import app.ads.AdCloseCallback;
import app.model.Track;

public final class OpenEditorListener implements AdCloseCallback {
    public final MainActivity activity;
    public final Track track;

    public OpenEditorListener(MainActivity mainActivity, Track track) {
        this.activity = mainActivity;
        this.track = track;
    }

    @Override
    public final void onAdClosed() {
        MainActivity mainActivity = this.activity;
        mainActivity.startActivity(MusicEditorActivity.EditorIntentFactory.createIntent(mainActivity, this.track));
    }

}

/*
 * Deferred action handed to the interstitial-ad helper: it holds the requesting screen and the
 * chosen track, and when the helper reports the ad closed it starts the music editor with an
 * intent built for that track.
 */
package tracks;

import app.ads.AdCloseCallback;
import app.model.Track;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

/**
 * Opens the track in the editor when the ad helper calls back.
 */
public final class EditorLaunchCallback implements AdCloseCallback {
    public final PremiumActivity premiumActivity;
    public final Track track;

    public EditorLaunchCallback(PremiumActivity premiumActivity, Track track) {
        this.premiumActivity = premiumActivity;
        this.track = track;
    }

    @Override
    public final void onAdClosed() {
        PremiumActivity activity = this.premiumActivity;
        activity.startActivity(MusicEditorActivity.EditorIntentFactory.createIntent(activity, this.track));
    }
}

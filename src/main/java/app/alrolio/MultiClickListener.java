package app.alrolio;

import android.os.Bundle;
import android.view.View;

import app.notification.QualityDialog;
import app.notification.RecorderFragment;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity;
import app.model.Track;
import events.PlaybackLoadingEvent;
import events.PlaybackStartedEvent;
import playback.PlaybackState;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

/** Click listener shared by several screens; {@code kind} selects the action to run. */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // kind 0 plays the next track from My Studio, 1 closes the privacy policy screen, and any
        // other value opens the quality dialog. target must match that kind or the cast throws.
        // Kinds 3 and 4 play the previous track and toggle play/pause on My Studio's player.
        switch (kind) {
            case 0:
                StudioFragment studioFragment = (StudioFragment) target;
                Intrinsics.checkNotNullParameter(studioFragment, "this$0");
                MainActivity mainActivity = studioFragment.getMainActivity();
                // With no MainActivity behind the fragment, the click does nothing.
                if (mainActivity != null) {
                    ArrayList<Track> playlist = PlaybackState.playlist;
                    Track track;
                    // Move on to the next track unless the playlist is empty or already at its end
                    if (!(playlist.size() == 0 || PlaybackState.index == playlist.size() - 1)) {
                        if (!(playlist.size() == 0 || PlaybackState.index == playlist.size() - 1)) {
                            // The index is bumped before get(), so with index 2 in a five-track
                            // list the track at 3 plays and becomes current.
                            track = playlist.get(++PlaybackState.index);
                            PlaybackState.currentTrack = track;
                            Intrinsics.checkNotNull(track);
                            PlaybackState.currentId = track.id;
                        } else {
                            track = new Track();
                        }
                        mainActivity.playTrack(track);
                        // The loading event is posted only after a track was handed to playTrack.
                        // At the end of the list nothing is posted.
                        EventBus.getDefault().post(new PlaybackLoadingEvent());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) target;
                Intrinsics.checkNotNullParameter(privacyPolicyActivity, "this$0");
                privacyPolicyActivity.onBackPressed();
                return;
            case 3: {
                // My Studio's previous button: the mirror of kind 0
                MainActivity activity = ((StudioFragment) target).getMainActivity();
                ArrayList<Track> list = PlaybackState.playlist;
                if (activity != null && list.size() != 0 && PlaybackState.index > 0) {
                    Track previous = list.get(--PlaybackState.index);
                    PlaybackState.currentTrack = previous;
                    PlaybackState.currentId = previous.id;
                    activity.playTrack(previous);
                    EventBus.getDefault().post(new PlaybackLoadingEvent());
                }
                return;
            }
            case 4: {
                // My Studio's play/pause button on the shared player
                MainActivity activity = ((StudioFragment) target).getMainActivity();
                if (activity != null && activity.mediaPlayer != null && activity.isPlaybackStarted()) {
                    if (activity.isMediaPlaying()) {
                        activity.pausePlayback();
                    } else {
                        activity.mediaPlayer.start();
                        EventBus.getDefault().post(new PlaybackStartedEvent());
                    }
                }
                return;
            }
            default:
                RecorderFragment recorderFragment = (RecorderFragment) target;
                Intrinsics.checkNotNullParameter(recorderFragment, "this$0");
                QualityDialog qualityDialog = new QualityDialog();
                qualityDialog.setArguments(new Bundle());
                // The child fragment manager ties the dialog to the recorder fragment's lifecycle
                // rather than the activity's.
                qualityDialog.show(recorderFragment.getChildFragmentManager(), "quality");
                return;
        }
    }

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

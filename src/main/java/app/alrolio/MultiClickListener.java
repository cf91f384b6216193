package app.alrolio;

import android.os.Bundle;
import android.view.View;

import app.notification.QualityDialog;
import app.notification.RecorderFragment;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity;
import app.model.Track;
import tracks.BaseTrackFragment;
import events.PlaybackLoadingEvent;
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
        switch (kind) {
            case 0:
                AlroLioFragment alroLioFragment = (AlroLioFragment) target;
                Class<? extends BaseTrackFragment>[] tabFragments = AlroLioFragment.TAB_FRAGMENTS;
                MainActivity mainActivity = alroLioFragment.getMainActivity();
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
                            PlaybackState.current = track;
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
                int requestCode = PrivacyPolicyActivity.requestCode;
                privacyPolicyActivity.onBackPressed();
                return;
            default:
                RecorderFragment recorderFragment = (RecorderFragment) target;
                String tag = RecorderFragment.TAG;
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

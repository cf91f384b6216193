/*
 * Handles clicks for two unrelated buttons chosen by a kind code: it either toggles the trim
 * dialog's player or opens the premium screen.
 */
package app.editor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

/**
 * Kind 0 is the trim dialog's play button, any other kind the recording screen's premium button;
 * target must be that screen, or the cast throws ClassCastException.
 */
public final class PlayerClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PlayerClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TrimMusicDialogFragment fragment = (TrimMusicDialogFragment) target;
                // The toggle follows isPlaying: a playing player is paused, and any other state
                // starts it. A null player is skipped, but the button is still refreshed.
                if (fragment.isPlaying()) {
                    MediaPlayer player = fragment.player;
                    if (player != null) {
                        player.pause();
                    }
                } else {
                    MediaPlayer player = fragment.player;
                    if (player != null) {
                        player.start();
                    }
                }
                // The refresh runs after pause or start, so the button reflects the player's new
                // state.
                fragment.updatePlayButton();
                return;
            }
            default: {
                RecordingActivity recordingActivity = (RecordingActivity) target;
                // The activity serves as the Context for this explicit intent to the premium
                // screen.
                recordingActivity.startActivity(new Intent(recordingActivity, PremiumUpdateActivity.class));
                return;
            }
        }
    }
}

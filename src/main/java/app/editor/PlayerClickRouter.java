package app.editor;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Kind 0 is the trim dialog's play button; target must be that dialog, or the cast throws
 * ClassCastException.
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
                TrimMusicDialogFragment trimmusicdialogfragment = (TrimMusicDialogFragment) target;
                // Toggles the player; with no player nothing plays, but the button is still
                // refreshed.
                if (trimmusicdialogfragment.isPlaying()) {
                    MediaPlayer mediaPlayer = trimmusicdialogfragment.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else {
                    MediaPlayer mediaPlayer2 = trimmusicdialogfragment.player;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                    }
                }
                trimmusicdialogfragment.updatePlayButton();
                return;
            }
        }
    }
}

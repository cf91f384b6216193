/*
 * Loops one ambient asset sound without a gap by keeping two MediaPlayers loaded with the same
 * asset and starting the idle one shortly before the playing one ends. setDataSources points both
 * players at the asset. The caller then prepares them, starts activePlayer and calls
 * scheduleCrossFade. That method posts CrossFadeTask on the main-thread handler for the moment the
 * active player is leadTime short of its end. The task starts the other player, makes it active
 * and schedules again, so the swaps repeat until release() drops pending posts, stops and releases
 * both players, and clears them along with currentEffect.
 */
package app.surround;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class SoundMediaPlayer {
    /**
     * Both players hold the same asset; they stay null until a caller creates them, and release()
     * sets them back to null.
     */
    public MediaPlayer primaryPlayer;
    public MediaPlayer secondaryPlayer;

    /**
     * This initializer runs while primaryPlayer is still null, so activePlayer starts null; the
     * caller must assign it after creating the players.
     */
    public MediaPlayer activePlayer = primaryPlayer;
    /**
     * A non-null effect means looping is wanted: scheduleCrossFade returns early while this is
     * null, and its leadTime sets how early each swap happens.
     */
    public SurroundEffect currentEffect;

    /**
     * Bound to the main looper, so CrossFadeTask runs on the UI thread alongside the fragment code
     * that changes these fields.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CrossFadeTask crossFadeTask = new CrossFadeTask();

    public final class CrossFadeTask implements Runnable {
        @Override
        public final void run() {
            // This is a reference comparison: whichever player is not active is started and then
            // becomes active.
            if (activePlayer == primaryPlayer) {
                MediaPlayer mediaPlayer = secondaryPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }

                Log.d("SoundMediaPlayer12", "run 0: ");
                activePlayer = secondaryPlayer;
            } else {
                MediaPlayer mediaPlayer = primaryPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                Log.d("SoundMediaPlayer12", "run 1: ");
                activePlayer = primaryPlayer;
            }
            Log.d("kimkaka", "cross fade" + (currentEffect != null ? currentEffect.path : null));
            // Rescheduling from inside the task keeps the chain going; the newly active player has
            // just started, so the next delay is close to its duration minus leadTime.
            scheduleCrossFade();
        }
    }

    public final void release() {
        try {
            // The stop calls sit inside try so an exception from any one of them goes straight to
            // finally, where both players are still released.
            MediaPlayer mediaPlayer = primaryPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            MediaPlayer mediaPlayer2 = secondaryPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.stop();
            }
            MediaPlayer mediaPlayer3 = primaryPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.stop();
            }
            MediaPlayer mediaPlayer4 = secondaryPlayer;
            if (mediaPlayer4 != null) {
                mediaPlayer4.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A player that cannot stop (idle or in error after a failed load) is still released.
            // Pending swaps are dropped before release so the task never starts a released player.
            handler.removeCallbacksAndMessages(null);
            MediaPlayer mediaPlayer5 = primaryPlayer;
            if (mediaPlayer5 != null) {
                mediaPlayer5.release();
            }
            MediaPlayer mediaPlayer6 = secondaryPlayer;
            if (mediaPlayer6 != null) {
                mediaPlayer6.release();
            }
            // Clearing the fields makes the next selection build fresh players, because the
            // fragment creates new ones only when a field is null.
            primaryPlayer = null;
            secondaryPlayer = null;
            currentEffect = null;
        }
    }

    // Starts the other player shortly before the active one reaches its end
    public final void scheduleCrossFade() {
        // With no effect set there is nothing to loop, so no swap is posted.
        if (currentEffect == null) {
            return;
        }
        // Clears any pending swap so only one CrossFadeTask is ever queued on this handler.
        handler.removeCallbacksAndMessages(null);

        MediaPlayer mediaPlayer = activePlayer;
        // Throws NullPointerException if activePlayer was never assigned, so players must exist
        // and be set before scheduling.
        Intrinsics.checkNotNull(mediaPlayer);
        int duration = mediaPlayer.getDuration();
        MediaPlayer mediaPlayer2 = activePlayer;
        Intrinsics.checkNotNull(mediaPlayer2);

        // Worked example: a duration of 60000 ms at position 15000 ms leaves 45000 ms; with a
        // leadTime of 500 the swap is posted after 44500 ms.
        int timeLeft = duration - mediaPlayer2.getCurrentPosition();
        SurroundEffect surroundEffect = currentEffect;
        Intrinsics.checkNotNull(surroundEffect);

        long delay = timeLeft - surroundEffect.leadTime;

        // If less than leadTime remains, for example 300 ms left with a 500 ms lead giving -200,
        // the swap is posted after 10 ms instead.
        if (delay < 0) {
            delay = 10;
        }
        handler.postDelayed(crossFadeTask, delay);
    }

    /**
     * Both players must be non-null, or checkNotNull throws, and must be in MediaPlayer's Idle
     * state for setDataSource; the fragment meets this by releasing and then creating new players
     * first.
     */
    public final void setDataSources(MusicEditorActivity context, String url) throws IOException {
        MediaPlayer mediaPlayer = primaryPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = secondaryPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
        }
        // The path is relative to the app's assets folder, for example "music/ocean.mp3" from
        // SurroundPresets.
        AssetFileDescriptor descriptor = context.getAssets().openFd(url);
        Intrinsics.checkNotNullExpressionValue(descriptor, "context.assets.openFd(url)");
        MediaPlayer mediaPlayer3 = primaryPlayer;
        Intrinsics.checkNotNull(mediaPlayer3);
        // The start offset and length pick out just this asset's bytes inside the shared file
        // descriptor; the same range is given to both players.
        mediaPlayer3.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        MediaPlayer mediaPlayer4 = secondaryPlayer;
        Intrinsics.checkNotNull(mediaPlayer4);
        mediaPlayer4.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        descriptor.close();
    }
}

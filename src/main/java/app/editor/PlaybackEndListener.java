/*
 * Runs when its animation ends. It clears the editor's transition state, pauses playback unless
 * the editor needs initialization, then shows an interstitial ad whose close callback saves the
 * recording. The same dialog, HD flag and name references it holds are handed on, so the save uses
 * whatever they contain when the ad closes.
 */
package app.editor;

import android.animation.Animator;
import android.app.AlertDialog;
import android.media.MediaPlayer;

import app.ads.InterstitialAdHelper;
import app.surround.SoundMediaPlayer;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import java.util.Objects;
import kotlin.jvm.internal.Ref;

public final class PlaybackEndListener implements Animator.AnimatorListener {
    public final MusicEditorActivity editor;
    public final Ref.BooleanRef hdRef;
    public final Ref.ObjectRef nameRef;
    public final AlertDialog dialog;

    public PlaybackEndListener(AlertDialog alertDialog, MusicEditorActivity musicEditorActivity, Ref.BooleanRef booleanRef, Ref.ObjectRef objectRef) {
        editor = musicEditorActivity;
        hdRef = booleanRef;
        nameRef = objectRef;
        dialog = alertDialog;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // These flags are set before the needsInit check, so effectActive stays true only when
        // needsInit is true.
        editor.transitioning = false;
        editor.effectActive = true;
        editor.fadeInAnimator = null;
        if (!editor.needsInit) {
            editor.effectActive = false;
            editor.onPlayPause(false);
            SoundMediaPlayer soundMediaPlayer = editor.ambientPlayer;
            // This sits outside the try, so a null ambientPlayer throws here and the save below is
            // never started.
            Objects.requireNonNull(soundMediaPlayer);
            // Errors while pausing are printed and swallowed, so the save still goes ahead.
            try {
                if (soundMediaPlayer.currentEffect != null) {
                    MediaPlayer mediaPlayer = soundMediaPlayer.activePlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    // A null token removes every pending callback and message on this handler,
                    // stopping queued work for the ambient player.
                    soundMediaPlayer.handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        SaveRecordingAction saveRecordingAction = new SaveRecordingAction(dialog, editor, hdRef, nameRef);
        InterstitialAdHelper.showInterstitialAd(editor, saveRecordingAction);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

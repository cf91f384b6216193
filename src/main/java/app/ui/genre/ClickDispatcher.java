/*
 * One listener class serves four screens. The constructor stores a case number and a target, and
 * onClick casts the target by that number and runs that screen's action. Case 0 goes back. Case 1
 * calls showPremiumDialog with 3 on the panel's activity. Case 2 shares the current track. The
 * default shows an interstitial ad, then opens the picker.
 */
package app.ui.genre;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.ads.InterstitialAdHelper;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres.GenreActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import app.editor.EffectsPanel;

import app.main.listeners.OpenPickerListener;

import app.model.Track;

import app.alrolio.StudioFragment;

import playback.PlaybackState;

import app.presenter.TrackActions;


import app.voicechanger.VoiceChangerFragment;

// Shared click listener; caseIndex selects which screen's handler runs on target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Must match the runtime type of target: 0 GenreActivity, 1 EffectsPanel, 2
     * StudioFragment, any other value VoiceChangerFragment. A mismatch throws ClassCastException
     * on click.
     */
    public final int caseIndex;
    /**
     * Typed as Object so one class can cover unrelated activity, panel and fragment types; the
     * real type is checked only by the cast in onClick.
     */
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseIndex) {
            case 0:
                ComponentActivity genreActivity = (GenreActivity) this.target;
                genreActivity.onBackPressed();
                return;
            case 1:
                EffectsPanel effectAdapter = (EffectsPanel) this.target;
                effectAdapter.activity.showPremiumDialog(3);
                return;
            case 2:
                Fragment studioFragment = (StudioFragment) this.target;
                // PlaybackState.currentTrack is static shared state; when it is null the click
                // does nothing.
                Track track = PlaybackState.currentTrack;
                if (track != null) {
                    TrackActions.shareTrack(studioFragment.requireActivity(), track);
                    return;
                }
                return;
            default:
                VoiceChangerFragment voiceChangerFragment = (VoiceChangerFragment) this.target;
                // When the fragment yields no activity, no ad is shown and no picker listener is
                // built.
                MainActivity mainActivity = voiceChangerFragment.getMainActivity();
                if (mainActivity != null) {
                    InterstitialAdHelper.showInterstitialAd(mainActivity, new OpenPickerListener(mainActivity));
                    return;
                }
                return;
        }
    }
}

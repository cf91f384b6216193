package app.effectlist;

import android.view.View;

import app.ads.InterstitialAdHelper;
import app.main.listeners.OpenPickerListener;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

/**
 * Set on the start-edit-effects button by EffectedListFragment.
 * It opens the audio picker the way the home tab does.
 */
public final class EditEffectsClickListener implements View.OnClickListener {
    public final EffectedListFragment fragment;

    public EditEffectsClickListener(EffectedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        MainActivity mainActivity = fragment.getMainActivity();
        if (mainActivity != null) {
            InterstitialAdHelper.showInterstitialAd(mainActivity, new OpenPickerListener(mainActivity));
        }
    }
}

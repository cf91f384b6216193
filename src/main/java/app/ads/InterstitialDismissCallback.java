/*
 * Handles the end of an interstitial on screen. It clears the shared ad in InterstitialAdHelper,
 * runs the caller's stored callback, and keeps the application's isShowingAd flag matching whether
 * the ad is visible. Only a dismissal starts a new load; a failure to show leaves the next load to
 * a later call.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.talviria.musicrecorder.voicechanger.MyApplication;

public final class InterstitialDismissCallback extends FullScreenContentCallback {

    public final Activity activity;

    public InterstitialDismissCallback(Activity activity) {
        this.activity = activity;
    }

    // The interstitial was dismissed: notify the caller and load the next one
    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared first so that loadInterstitialAd below passes its null check.
        InterstitialAdHelper.interstitialAd = null;

        if (InterstitialAdHelper.callback != null) {
            InterstitialAdHelper.callback.onAdClosed();
        }
        MyApplication.Companion.getInstance().isShowingAd = false;
        InterstitialAdHelper.loadInterstitialAd(activity);
    }

    // The interstitial failed to show
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // No reload is started here, so a new ad is requested by the next load or show call.
        InterstitialAdHelper.interstitialAd = null;

        if (InterstitialAdHelper.callback != null) {
            InterstitialAdHelper.callback.onAdClosed();
        }
        MyApplication.Companion.getInstance().isShowingAd = false;
    }

    // The interstitial is on screen
    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.Companion.getInstance().isShowingAd = true;
    }
}

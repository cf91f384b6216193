/*
 * Has a single method, so a lambda can serve as the callback.
 */
package app.ads;

/**
 * Continuation of a navigation that may be interrupted by an interstitial: InterstitialAdHelper
 * calls it once, after the ad closes or at once when no ad is shown.
 */
public interface AdCloseCallback {
    void onAdClosed();
}

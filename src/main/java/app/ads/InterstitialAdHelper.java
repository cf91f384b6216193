/*
 * Loads and shows one interstitial ad at a time. The ad is shared through static fields, and
 * displays are spaced using timestamps kept in the default SharedPreferences. loadInterstitialAd
 * does nothing for premium users, while a load is running, or while an ad is already held; when a
 * load succeeds it keeps the ad and stores the load time. showInterstitialAd stores the caller's
 * callback and starts a load if one is allowed. It then shows the held ad only if the ad is under
 * an hour old and both the interstitial gap and the app-open gap have passed; otherwise it runs
 * the callback at once.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.media.AdConfig;


import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialAdHelper {
    /**
     * The one cached ad. Only onAdLoaded sets it; it is cleared when the ad is dismissed, fails to
     * show, or is found too old.
     */
    public static InterstitialAd interstitialAd;
    /**
     * The callback from the latest showInterstitialAd call. InterstitialDismissCallback reads this
     * field, so a later call replaces the callback an ad on screen will run.
     */
    public static AdCloseCallback callback;
    /**
     * True from the start of a load until onAdLoaded or onAdFailedToLoad runs, so a second load
     * cannot start while one is pending.
     */
    public static boolean isLoading = false;
    public static AdRequest adRequest;


    static {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Built once and reused by every load.
        adRequest = builder.build();
    }

    public static void loadInterstitialAd(Context context) {

        Log.d("AdFlow", "isPremium: " + (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("premium", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("premium_year", false)));
        Log.d("AdFlow", "popupAdsGap: " + AdConfig.popupGap);
        Log.d("AdFlow", "isLoading: " + isLoading);
        Log.d("AdFlow", "interstitialAd: " + interstitialAd);

        // Either premium flag is enough to block loading.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("premium", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("premium_year", false) || isLoading || interstitialAd != null) {
            Log.d("AdFlow", "isCanNotLoadAd");
            return;
        }

        Log.d("AdFlow", "InterstitialAd loadAd");
        isLoading = true;

        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
        }
        // The load finishes later; the callbacks keep the captured context so they can write
        // preferences.
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            // Ad loaded: remember when and keep it
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.d("AdFlow", "InterstitialAd onAdLoaded");
                SharedPreferences globalCache = PreferenceManager.getDefaultSharedPreferences(context);
                // isInterstitialValid measures the one-hour lifetime from this time.
                globalCache.edit().putLong("interstitial_loaded", System.currentTimeMillis()).apply();
                isLoading = false;
                InterstitialAdHelper.interstitialAd = interstitialAd;
            }

            // Ad failed to load
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdFlow", "InterstitialAd onAdFailedToLoad");
                isLoading = false;
            }
        });
    }

    public static void showInterstitialAd(Activity activity, AdCloseCallback callback) {
        InterstitialAdHelper.callback = callback;

        Log.d("AdFlow", "InterstitialAd showInterstitialAd");
        // When no ad is held, this starts a load for later calls; when an ad is held, it returns
        // at once.
        loadInterstitialAd(activity);

        if (interstitialAd != null && isInterstitialValid(activity)) {
            Log.d("AdFlow", "InterstitialAd isInterstitialValid");
            Log.d("AdFlow", "isValidTimeInterstitialDisplay: " + AdConfig.popupGap);
            // Both gaps must have passed. With popupGap 60000 and the last interstitial 30000
            // ms ago, nothing is shown and the callback runs. A time never stored reads as 0, so
            // the first check passes.
            if (System.currentTimeMillis() - getInterstitialDisplay(activity) > AdConfig.popupGap && System.currentTimeMillis() - getAppOpenAdDisplay(activity) > AdConfig.popupStartAppGap) {
                Log.d("AdFlow", "InterstitialAd show");
                // The display time is saved before show, so the next gap is measured from now even
                // if the ad then fails to show.
                setInterstitialDisplay(activity);
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(activity));
                }
                interstitialAd.show(activity);
            } else if (InterstitialAdHelper.callback != null) {
                InterstitialAdHelper.callback.onAdClosed();
            }
        } else {
            Log.d("AdFlow", "InterstitialAd isnotvalid " + isLoading);
            // Dropping the ad lets the null check in loadInterstitialAd pass, so the load below
            // can start a fresh request.
            interstitialAd = null;

            if (InterstitialAdHelper.callback != null) {
                InterstitialAdHelper.callback.onAdClosed();
            }

            loadInterstitialAd(activity);
        }
    }

    // A loaded interstitial is usable for one hour
    private static boolean isInterstitialValid(Context context) {
        long prefTime = System.currentTimeMillis();
        SharedPreferences globalCache = PreferenceManager.getDefaultSharedPreferences(context);
        // For example, an ad loaded 3,000,000 ms ago is usable and one loaded 3,700,000 ms ago is
        // not. A load time never stored reads as 0, so the check fails.
        return prefTime - globalCache.getLong("interstitial_loaded", 0) < 3600000;
    }

    private static long getInterstitialDisplay(Context context) {
        Log.d("AdFlow", "getInterstitialDisplay");
        SharedPreferences globalCache = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads 0 if no interstitial has been shown yet.
        long interstitialDisplay = globalCache.getLong("interstitial_display", 0);
        Log.d("AdFlow", "getInterstitialDisplay: " + interstitialDisplay);
        return interstitialDisplay;
    }

    private static long getAppOpenAdDisplay(Context context) {
        SharedPreferences globalCache = PreferenceManager.getDefaultSharedPreferences(context);
        // AppOpenCallback writes this key; it reads 0 until an app open ad has been shown.
        long appOpenAdDisplay = globalCache.getLong("app_open_ad_display", 0);
        return appOpenAdDisplay;
    }

    private static void setInterstitialDisplay(Context context) {
        Log.d("AdFlow", "setInterstitialDisplay 111");
        SharedPreferences globalCache = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = globalCache.edit();
        editor.putLong("interstitial_display", System.currentTimeMillis()).apply();
    }
}

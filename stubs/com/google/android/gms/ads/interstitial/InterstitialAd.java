// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served): every load reports no fill, so no instance ever exists.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.d("Ads", "interstitial " + adUnitId + ": no fill");
        // Calls back before load returns; the SDK calls back after its network request.
        callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill (ads stand-in)"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}

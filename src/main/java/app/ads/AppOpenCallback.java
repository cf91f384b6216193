package app.ads;

import android.content.SharedPreferences;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.talviria.musicrecorder.voicechanger.MyApplication;
import com.talviria.musicrecorder.voicechanger.ads.AppOpenManager;

import events.AppOpenAdDismissedEvent;
import org.greenrobot.eventbus.EventBus;
import androidx.preference.PreferenceManager;


/**
 * Callbacks for the app open ad held by one AppOpenManager; both methods write its state directly.
 */
public final class AppOpenCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;


    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;

    }

    // The app open ad was dismissed: notify listeners and load the next one
    @Override
    public void onAdDismissedFullScreenContent() {
        // The dismissed ad is cleared and isShowingAd reset before loadAd runs, so the next load
        // starts with no ad held.
        appOpenManager.appOpenAd = null;
        EventBus.getDefault().post(new AppOpenAdDismissedEvent());
        appOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }


    // The app open ad was shown: remember when
    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication context = appOpenManager.myApplication;
        SharedPreferences globalCache = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = globalCache.edit();
        // InterstitialAdHelper reads this time to keep interstitials at least
        // AdConfig.popupStartAppGap away from an app open ad.
        editor.putLong("app_open_ad_display", System.currentTimeMillis()).apply();
        appOpenManager.isShowingAd = true;
    }
}

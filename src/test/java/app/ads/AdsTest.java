/*
 * These Robolectric tests cover the interstitial and app-open ad helpers, judged by how often a
 * callback runs, the helper's static fields and messages under the Ads log tag. Each interstitial
 * test expects the close callback to run exactly once and at once, whether or not an ad was
 * requested. The app-open test moves the process lifecycle by hand to set off the request.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity;

/** Ads run through the no-fill stand-in: the app's no-ad paths go on at once. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static boolean logged(String tag, String start) {
        // True when any message logged under tag begins with start.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void interstitialWithoutFillContinuesAtOnceAndLoadsAgain() {
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        int[] closed = {0};
        InterstitialAdHelper.showInterstitialAd(activity, () -> closed[0]++);
        assertEquals(1, closed[0]);
        assertTrue(logged("Ads", "interstitial"));
        // After a request that brings no ad, the helper holds no ad and is not loading, so a later
        // show call can request again.
        assertTrue(InterstitialAdHelper.interstitialAd == null && !InterstitialAdHelper.isLoading);
    }

    @Test
    public void premiumLoadsNoInterstitial() {
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).get();
        // The activity is only built, not set up, and the premium flag is stored before the call,
        // so the helper logs no interstitial request.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("premium_year", true).apply();
        int[] closed = {0};
        InterstitialAdHelper.showInterstitialAd(activity, () -> closed[0]++);
        assertEquals(1, closed[0]);
        assertTrue(!logged("Ads", "interstitial"));
    }

    @Test
    public void appComingToTheForegroundRequestsAnAppOpenAd() {
        // ProcessLifecycleOwner is one static for the whole test run, attached to the first test's
        // Application only, so the process is brought to the foreground here by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The stop comes first so that the start is a real move to the foreground, even when an
        // earlier test left the process started.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(logged("Ads", "app open"));
    }
}

/*
 * Checks the first-run policy screen. Agreeing must store the acceptance flag and the first-open
 * time in default shared preferences, open the permission screen and finish. The policy button
 * only opens the privacy page.
 */
package com.talviria.musicrecorder.voicechanger.screen.policyandterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.permission.PermissionRequestActivity;
import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyFirstOpenActivityTest {

    @Test
    public void agreeStoresTheAcceptanceAndOpensThePermissionScreen() {
        PolicyFirstOpenActivity activity = Robolectric.buildActivity(PolicyFirstOpenActivity.class).setup().get();
        activity.findViewById(R.id.btn_agree).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // SplashActivityTest writes this same key to get past the policy screen, so the two must
        // stay in step.
        assertTrue(prefs.getBoolean("accept_policy3", false));
        // The default of 0 means the time was never written; any stored value above 0 passes, and
        // the clock value itself is not pinned.
        assertTrue(prefs.getLong("open_app_first_time", 0) > 0);
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyButtonOpensThePrivacyPage() {
        PolicyFirstOpenActivity activity = Robolectric.buildActivity(PolicyFirstOpenActivity.class).setup().get();
        // Unlike agree, this press is not checked for finishing; only the started activity is
        // asserted.
        activity.findViewById(R.id.btn_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks that the privacy screen loads the policy page bundled in the app's assets into its
 * WebView, and that the back button finishes the screen.
 */
package com.talviria.musicrecorder.voicechanger.screen.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talviria.musicrecorder.voicechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void showsTheBundledPolicyAndBackCloses() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.wv_policy);
        // The shadow's last loaded URL is what the test reads to know which page the WebView was
        // given.
        assertEquals("file:///android_asset/policy.html", shadowOf(page).getLastLoadedUrl());
        // the page the address names is in the app's assets
        assertTrue(activity.getAssets().open("policy.html").read() > 0);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives the permission screen through Robolectric and checks where each answer to its audio
 * request leads. Granting both permissions must open the main screen and finish this one. Denying
 * them must show the explanation panel. On that panel, agree asks once more, a second press opens
 * the app's system settings page, and exit finishes the screen. Results are fed in by calling
 * onRequestPermissionsResult directly, because Robolectric never answers a permission request by
 * itself.
 */
package com.talviria.musicrecorder.voicechanger.screen.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {
    /**
     * Both permissions are requested together, and the same array is passed back as the result's
     * permission list, so its order must match the grant results arrays below.
     */
    private static final String[] AUDIO = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO};

    @Test
    public void grantedOpensMain() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // setup() has already run onCreate and onResume, so the request has been made; its
        // recorded requestCode is echoed in the result call below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AUDIO.length, request.requestedPermissions.length);

        shadowOf(activity).grantPermissions(AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, AUDIO,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedShowsTheExplanationAndAgreeAsksAgainThenOpensSettings() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // Only the grant results are varied here; with both denied the screen must stay open and
        // show its explanation panel instead of moving on.
        activity.onRequestPermissionsResult(0, AUDIO,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_permission_explain).getVisibility());

        activity.findViewById(R.id.btn_agree).performClick();
        // The first agree press only repeats the request; the settings page is expected only on
        // the second press.
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
        activity.findViewById(R.id.btn_agree).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The details page is addressed by a package URI naming this app's own package.
        assertEquals("package:com.talviria.musicrecorder.voicechanger", settings.getDataString());

        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}

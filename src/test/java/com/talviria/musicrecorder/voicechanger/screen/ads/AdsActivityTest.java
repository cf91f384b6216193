/*
 * Opens AdsActivity, checks that its KonfettiView is already emitting once setup has run through
 * resume, and checks that the exit button finishes the activity.
 */
package com.talviria.musicrecorder.voicechanger.screen.ads;

import static org.junit.Assert.assertTrue;

import com.talviria.musicrecorder.voicechanger.R;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @Test
    public void confettiRunsAndExitCloses() {
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        assertTrue(((KonfettiView) activity.findViewById(R.id.particle)).isActive());
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}

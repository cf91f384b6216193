/*
 * Creates each screen with create() alone and checks that a field set by dependency injection is
 * already filled, so injection has to happen no later than onCreate.
 */
package app.di;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ScreenInjectionTest {

    @Test
    public void screensGetTheirInjectedFieldsOnCreate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNotNull(main.billingRepository);
        PremiumUpdateActivity premium = Robolectric.buildActivity(PremiumUpdateActivity.class).create().get();
        assertNotNull(premium.userViewModelFactory);
    }
}

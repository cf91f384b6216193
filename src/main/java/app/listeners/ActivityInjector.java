package app.listeners;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;

/**
 * This is obtained by casting HiltActivityBase.a(), and it is called at most once per activity.
 */
public interface ActivityInjector {
    void injectActivity(PremiumUpdateActivity premiumUpdateActivity);
}

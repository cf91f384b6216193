/*
 * One-method interface that receives a PremiumUpdateActivity; what injectActivity does with it is
 * up to the implementing class.
 */
package app.listeners;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;

/**
 * This is obtained by casting HiltActivityBase.generatedComponent(), and it is called at most once per activity.
 */
public interface PremiumUpdateActivityInjector {
    void injectActivity(PremiumUpdateActivity premiumUpdateActivity);
}

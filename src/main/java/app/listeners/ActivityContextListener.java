/*
 * Runs dependency injection once for the activity that registered this listener. The injection
 * happens when the activity's context becomes available. The injected flag turns later callbacks
 * into no-ops. The casts assume the activity is a PremiumUpdateActivity.
 */
package app.listeners;

import android.content.Context;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltActivityBase activity;

    public ActivityContextListener(HiltActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivityBase activity = this.activity;
        // The flag is checked and set before injecting, so a second callback returns at once.
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        PremiumUpdateActivityInjector activityInjectorEntryPoint = (PremiumUpdateActivityInjector) activity.generatedComponent();
        // This throws ClassCastException if the activity is not a PremiumUpdateActivity.
        activityInjectorEntryPoint.injectActivity((PremiumUpdateActivity) activity);
    }
}

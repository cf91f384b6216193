/*
 * Performs one-time injection of an InjectableActivity once its context becomes available. It
 * casts the activity's generated component to MainActivityInjector and passes in the activity,
 * which must itself be a MainActivity.
 */
package app.main.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The shared injected flag makes any later context callback do nothing.
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((MainActivityInjector) this.activity.generatedComponent()).inject((MainActivity) this.activity);
        }
    }
}

/*
 * Base receiver that injects its dependencies from the application's generated component the first
 * time it gets a broadcast. It uses double-checked locking: the volatile flag skips the lock once
 * injection is done, and the second check inside the lock stops two concurrent broadcasts from
 * injecting twice. The receiver is cast to NotificationReceive, so any subclass of another type
 * fails with ClassCastException.
 */
package app.alarm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviria.musicrecorder.voicechanger.notification.NotificationReceive;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableNotificationReceiver extends BroadcastReceiver {
    public final Object lock = new Object();
    public volatile boolean injected = false;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Inject dependencies once, on the first broadcast received
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    Application application = Contexts.getApplication(context.getApplicationContext());
                    if (application instanceof GeneratedComponentManager) {
                        ((NotificationReceiverInjector)((GeneratedComponentManager<?>) application).generatedComponent()).inject((NotificationReceive) this );
                        // The flag is set only after inject returns, so if inject throws, the next
                        // broadcast tries again.
                        injected = true;
                    } else {
                        // The flag stays false here, so every later broadcast throws again for an
                        // application that is not a GeneratedComponentManager.
                        throw new IllegalArgumentException(String.format("Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint Application. Found: %s",
                                new Object[]{application.getClass()}));
                    }
                }
            }
        }
    }
}

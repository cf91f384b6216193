/*
 * Tracks foreground state by writing the host's foreground flag from lifecycle start and stop
 * events.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ForegroundObserver implements LifecycleEventObserver {
    /**
     * All writes go straight to this host's field; the observer keeps no state of its own.
     */
    public final ForegroundHost host;

    public ForegroundObserver(ForegroundHost host) {
        this.host = host;
    }

    // Marks the host as in the foreground between ON_START and ON_STOP.
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ForegroundHost host = this.host;
        if (event == Lifecycle.Event.ON_START) {
            host.foreground = true;
        } else {
            // Any other event, such as ON_RESUME or ON_PAUSE, leaves the flag unchanged.
            if (event != Lifecycle.Event.ON_STOP) {
                return;
            }
            host.foreground = false;
        }
    }
}

/*
 * Connects a request manager's start and stop to a connectivity monitor shared through
 * ConnectivityMonitor.getInstance for the application context. onStart adds the listener and
 * registers the connectivity checker when none is registered yet, and onStop removes the listener
 * and unregisters once the set is empty. Both paths hold the monitor's lock, so adding or removing
 * a listener and changing the registered flag happen as one step.
 */
package app.lifecycle;

import android.content.Context;

public final class ConnectivityLifecycle implements RequestManagerLifecycle {

    public final Context appContext;

    public final RequestManagerLifecycle.Listener listener;

    @Override
    public final void onStop() {
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(this.appContext);
        RequestManagerLifecycle.Listener listener = this.listener;
        synchronized(monitor) {
            monitor.listeners.remove(listener);
            // The registered check stops a second unregister when onStop runs again after the last
            // listener is gone.
            if (monitor.registered && monitor.listeners.isEmpty()) {
                monitor.connectivityChecker.unregister();
                monitor.registered = false;
            }
        }
    }

    @Override
    public final void onStart() {
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(this.appContext);
        RequestManagerLifecycle.Listener listener = this.listener;
        synchronized(monitor) {
            monitor.listeners.add(listener);
            if (!monitor.registered && !monitor.listeners.isEmpty()) {
                // A failed register leaves registered false, so the next onStart with listeners
                // present tries again.
                boolean registered = monitor.connectivityChecker.register();
                monitor.registered = registered;
            }

        }
    }

    @Override
    public final void onDestroy() {
    }

    public ConnectivityLifecycle(Context context, com.bumptech.glide.l_2.b_2 listener) {
        // Keeps the application context, so every instance looks up the monitor for the same
        // context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }
}

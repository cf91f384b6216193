/*
 * Broadcasts start, stop and destroy to a set of listeners and records the latest state in
 * destroyed and paused. paused is set true by start() and false by stop(). addListener replays the
 * current state to a new listener at once.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import util.CollectionUtils;

public final class LifecycleRegistry implements LifecycleHost {

    /**
     * Backed by a WeakHashMap, so a listener with no other strong reference can leave the set
     * without removeListener.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap());
    public boolean destroyed;
    public boolean paused;

    @Override
    public final void removeListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void addListener(LifecycleListener listener) {
        this.listeners.add(listener);
        // destroyed wins over paused: a listener added after destroy() gets only onDestroy, and
        // one added before any start() gets onStop.
        if (this.destroyed) {
            listener.onDestroy();
        } else if (this.paused) {
            listener.onStart();
        } else {
            listener.onStop();
        }

    }

    /**
     * Each notify method sets its flag before looping, so listeners added from then on get the new
     * state. The loop walks the getSnapshot result, not the live set.
     */
    public final void destroy() {
        this.destroyed = true;
        Iterator iterator = CollectionUtils.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            LifecycleListener listener = (LifecycleListener)element;
            listener.onDestroy();
        }

    }

    public final void start() {
        this.paused = true;
        Iterator iterator = CollectionUtils.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            LifecycleListener listener = (LifecycleListener)element;
            listener.onStart();
        }

    }

    public final void stop() {
        this.paused = false;
        Iterator iterator = CollectionUtils.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            LifecycleListener listener = (LifecycleListener)element;
            listener.onStop();
        }

    }
}

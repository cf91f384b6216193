/*
 * Lazily creates and caches one value per wrapper using double-checked locking. get reads the
 * volatile instance without a lock, and only while it still holds the sentinel does it lock, read
 * again and call the delegate.
 */
package injection;

import inject.Provider;

/**
 * Wraps a provider so that its delegate is asked only once and the result is cached.
 */
public final class DoubleCheck<T>
        implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * A provider that is already a DoubleCheck is returned unchanged, so wrapping twice never
     * nests two caches.
     */
    public static <P extends Provider<T>, T> Provider<T> lock(P provider) {
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck<>(provider);
    }

    /**
     * Fails when a recursive call already stored a different instance.
     */
    public static void reentrantCheck(Object object, Object newInstance) {
        if (object != UNINITIALIZED && object != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + object + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
    }

    @Override
    public T get() {
        Object object = this.instance;
        if (object == UNINITIALIZED) {
            synchronized (this) {
                object = this.instance;
                if (object == UNINITIALIZED) {
                    object = this.delegate.get();
                    // The delegate may call get again on this thread, re-entering the lock and
                    // storing a value before this line runs.
                    reentrantCheck(this.instance, object);
                    this.instance = object;
                    // The delegate is dropped once the value is stored, since it is never asked
                    // again. A null result is cached too, because only the sentinel triggers a
                    // call.
                    this.delegate = null;
                }
            }
        }
        return (T) object;
    }
}

/*
 * Finds initializer classes named in a metadata bundle and creates each one once, building its
 * dependencies first. discoverComponents records each key whose value matches the androidx_startup
 * string and names an Initializer subclass, then calls initializeComponent on each recorded class.
 * initializeComponent recurses into dependencies, caches results in mInitialized, and uses an
 * in-progress set passed down by the caller to detect cycles. getInstance keeps one instance per
 * process, holding the application context.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.talviria.musicrecorder.voicechanger.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tracing.TraceEnabler;

/**
 * The entry point for the Jetpack App Startup library. The StartupManager is responsible for
 * discovering components listed in the provided metadata, and is also responsible
 * for the initialization of individual components that implement {@link Initializer}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class StartupManager {

    // Marked volatile so that the double-checked lock in getInstance publishes a fully built
    // instance to other threads.
    public static volatile StartupManager sInstance;
    public static final Object sLock = new Object();

    public final Context mContext;
    // Never cleared, so a later discoverComponents call loops over every class found so far, and
    // the cache keeps each from being created again.
    public final HashSet mDiscovered;

    // Maps each initialized class to the object its create returned; a hit here means create is
    // not called again for that class.
    public final HashMap mInitialized;

    /**
     * Creates an application context scoped {@link StartupManager}
     */
    @SuppressWarnings("ConstantConditions")
    public StartupManager(Context context) {
        // Only the application context is kept, so the singleton never holds a shorter-lived
        // context.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Returns an application context scoped instance of {@link StartupManager}
     */
    public static StartupManager getInstance(Context context) {
        // The outer check skips the lock on every call after setup, and the inner check stops two
        // racing threads from both building an instance. The context passed on later calls is
        // ignored.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new StartupManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers {@link Initializer} components listed in the given metadata and initializes them.
     */
    public final void discoverComponents(Bundle metadata) {

        // Only metadata entries whose value equals this string count as components; the entry's
        // key is the class name.
        String startupProviderName = mContext.getString(R.string.androidx_startup);
        try {
            if (metadata != null) {
                Set<String> keys = metadata.keySet();
                // One in-progress set is shared across the whole discovery pass. It starts empty,
                // and each recursion adds and later removes its own class.
                HashSet components = new HashSet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startupProviderName.equals(value)) {
                        // An unknown class name raises ClassNotFoundException, which is rethrown
                        // as StartupException and stops discovery.
                        Class clazz = Class.forName(key);
                        // Matching classes that are not Initializer subclasses are skipped
                        // silently.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            Class<? extends Initializer> component =
                                    (Class<? extends Initializer>) clazz;
                            mDiscovered.add(component);
                        }
                    }
                }

                for (Class<? extends Initializer> component : (HashSet<Class<? extends Initializer>>) mDiscovered) {
                    initializeComponent(component, components);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
    }

    /**
     * Initializes an {@link Initializer} component specified by the clazz, on the same thread as the
     * caller.
     */
    public final Object initializeComponent(Class component, HashSet initializing) {

        boolean traceEnabled = TraceEnabler.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }

            // Finding the class already in the in-progress set means a dependency path led back to
            // it. For example, if A depends on B and B depends on A, initializing A adds A,
            // recursing into B adds B, and B's dependency A is then found in the set.
            if (!initializing.contains(component)) {
                Object result;
                if (!mInitialized.containsKey(component)) {
                    initializing.add(component);
                    try {
                        // The component needs a no-argument constructor. Any failure here, in
                        // dependencies or in create is wrapped in StartupException, including a
                        // cycle exception thrown deeper in the recursion.
                        Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                        List dependencies = initializer.dependencies();

                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                // Dependencies already in the cache are skipped; the rest are
                                // built first, depth-first, on this thread.
                                if (!mInitialized.containsKey(dependency)) {
                                    initializeComponent(dependency, initializing);
                                }
                            }
                        }

                        result = initializer.create(mContext);
                        // The class leaves the in-progress set before it is cached, so a later
                        // request for it reaches the cache instead of the cycle check.
                        initializing.remove(component);
                        mInitialized.put(component, result);
                    } catch (java.lang.Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    result = mInitialized.get(component);
                }
                return result;
            } else {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());

                throw new IllegalStateException(message);
            }
        } finally {
            Trace.endSection();
        }
    }
}

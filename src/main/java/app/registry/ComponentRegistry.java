/*
 * Shared state for resolving loaders: a cache of t_2 loaders keyed by q5.k_2, an atomic slot
 * holding one key, and a catch-all default loader typed Object throughout.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import t.b_2;

import app.thread.k_2;
import app.thread.t_2;

public final class ComponentRegistry {
    public final b_2<q5.k_2, t_2<?, ?, ?>> loaderCache = new b_2<>();

    public final AtomicReference<q5.k_2> pendingKey = new AtomicReference<>();

    public static final t_2<?, ?, ?> DEFAULT_LOADER = new t_2(Object.class, Object.class, Object.class, Collections.singletonList(new k_2(Object.class, Object.class, Object.class, Collections.emptyList(), new a5.c_2(), null)), null);
}

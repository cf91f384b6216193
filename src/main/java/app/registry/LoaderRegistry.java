/*
 * Records loader entries in named groups and answers which resource classes can be produced from a
 * data class. Group names keep first-insertion order in keys, and lookups walk groups in that
 * order, so earlier groups rank first. Both methods synchronize on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import u4.i_2;

public final class LoaderRegistry {
    public static final class Entry<T, R> {
        public final Class<T> dataClass;
        public final i_2<T, R> factory;
        public final Class<R> resourceClass;

        public Entry(Class<T> dataClass, Class<R> resourceClass, i_2<T, R> factory) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }
    }

    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, List<Entry<?, ?>>> entriesByKey = new HashMap<>();

    public LoaderRegistry() {
    }

    /**
     * Never returns null. A new key is appended once and mapped to an empty list, and callers fill
     * that stored list in place.
     */
    public final synchronized List<Entry<?, ?>> getOrCreateEntries(String key) {
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        List<Entry<?, ?>> entries = this.entriesByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            this.entriesByKey.put(key, entries);
        }
        return entries;
    }

    public final synchronized ArrayList getMatchingEntries(Class dataClass, Class resourceClass) {
        ArrayList result = new ArrayList();
        for (String key : this.keys) {
            List<Entry<?, ?>> entries = this.entriesByKey.get(key);
            if (entries == null) continue;
            for (Entry<?, ?> entry : entries) {
                // Keeps an entry when the requested data class is a subtype of the entry's and the
                // entry's resource class is a subtype of the requested one. For example, data
                // Integer against an entry Number to String, with Object requested, passes. Each
                // resource class is added only once.
                if (!entry.dataClass.isAssignableFrom(dataClass) || (!resourceClass.isAssignableFrom(entry.resourceClass) || result.contains(entry.resourceClass))) continue;
                result.add(entry.resourceClass);
            }
        }
        return result;
    }
}

/*
 * Keeps an ordered list of encoders, each tied to a data class, and looks one up by type.
 */
package app.registry;

import java.util.ArrayList;

import u4.j_2;

public final class TranscoderRegistry {
    public final ArrayList<Entry<?>> entries = new ArrayList<>();

    public TranscoderRegistry() {
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final j_2<T> encoder;

        public Entry(Class<T> dataClass, j_2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    /**
     * Returns the first entry in list order whose data class is the given class or one of its
     * supertypes, so earlier entries win. Returns null when none match.
     */
    public final synchronized <T> j_2<T> getEncoderFor(Class<T> dataClass) {
        for (Entry<?> entry : this.entries) {
            if (!entry.dataClass.isAssignableFrom(dataClass)) continue;
            return (j_2<T>)entry.encoder;
        }
        return null;
    }
}

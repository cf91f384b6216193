package app.ui.base;

import androidx.annotation.NonNull;

/**
 * Both providers are read in onCreateView and again in onDestroyView. A null from either throws
 * when the value is unboxed.
 */
public final class FragmentConfig {

    public final ec.a_2<Integer> layoutIdProvider;
    public final ec.a_2<Boolean> hasEventBusProvider;

    public FragmentConfig(@NonNull ec.a_2<Integer> layoutIdProvider,
                          @NonNull ec.a_2<Boolean> hasEventBusProvider) {
        this.layoutIdProvider = layoutIdProvider;
        this.hasEventBusProvider = hasEventBusProvider;
    }
}

/*
 * Holds the two providers that base fragments call when their view is created. One gives the
 * layout id to inflate, and the other says whether to register with EventBus.
 */
package app.ui.base;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function0;

public final class FragmentConfig {

    public final Function0<Integer> layoutIdProvider;
    public final Function0<Boolean> hasEventBusProvider;

    public FragmentConfig(@NonNull Function0<Integer> layoutIdProvider,
                          @NonNull Function0<Boolean> hasEventBusProvider) {
        this.layoutIdProvider = layoutIdProvider;
        this.hasEventBusProvider = hasEventBusProvider;
    }
}

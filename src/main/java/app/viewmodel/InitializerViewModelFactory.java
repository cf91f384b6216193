package app.viewmodel;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.k0_2;

import java.util.Objects;

/**
 * Builds view models only from the registered entries, matching the requested class exactly.
 * Subclasses and supertypes do not match.
 */
public final class InitializerViewModelFactory implements k0_2.b_2 {
    public final InitializerEntry<?>[] initializers;

    public InitializerViewModelFactory(InitializerEntry<?>... initializers) {
        this.initializers = initializers;
    }

    /**
     * Every entry for the class is run. A result that is not an i0_2 becomes null and overwrites
     * any earlier match.
     */
    @Override
    public final i0_2 b(Class modelClass, MutableCreationExtras extras) {
        i0_2 viewModel = null;
        // the last initializer registered for the class wins
        for (InitializerEntry initializer : initializers) {
            if (Objects.equals(initializer.viewModelClass, modelClass)) {
                Object result = initializer.initializer.invoke(extras);
                viewModel = result instanceof i0_2 ? (i0_2) result : null;
            }
        }
        // Thrown both when no entry matches and when the last match returned a non-i0_2.
        if (viewModel == null) {
            throw new IllegalArgumentException(
                "No initializer set for given class " + modelClass.getName()
            );
        }
        return viewModel;
    }

    /**
     * Only the extras overload is supported. This one always throws.
     */
    @Override
    public final i0_2 a(Class modelClass) {
        throw new UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
            "`CreationExtras` to be passed into `create` method."
        );
    }
}

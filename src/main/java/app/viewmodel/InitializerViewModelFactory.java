package app.viewmodel;


import java.util.Objects;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds view models only from the registered entries, matching the requested class exactly.
 * Subclasses and supertypes do not match.
 */
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    public final InitializerEntry<?>[] initializers;

    public InitializerViewModelFactory(InitializerEntry<?>... initializers) {
        this.initializers = initializers;
    }

    /**
     * Every entry for the class is run. A result that is not an ViewModel becomes null and overwrites
     * any earlier match.
     */
    @Override
    public final ViewModel create(Class modelClass, MutableCreationExtras extras) {
        ViewModel viewModel = null;
        // the last initializer registered for the class wins
        for (InitializerEntry initializer : initializers) {
            if (Objects.equals(initializer.viewModelClass, modelClass)) {
                Object result = initializer.initializer.invoke(extras);
                viewModel = result instanceof ViewModel ? (ViewModel) result : null;
            }
        }
        // Thrown both when no entry matches and when the last match returned a non-ViewModel.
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
    public final ViewModel create(Class modelClass) {
        throw new UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
            "`CreationExtras` to be passed into `create` method."
        );
    }
}

package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Combines the injection interfaces of one Hilt component.
 */
public abstract class ListenerBaseActivity
        implements ViewModelComponent,
                HiltViewModelFactory.ViewModelFactoriesEntryPoint,
                GeneratedComponent {
}

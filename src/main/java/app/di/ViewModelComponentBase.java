package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Combines the injection interfaces of one Hilt component.
 */
public abstract class ViewModelComponentBase
        implements dagger.hilt.android.components.ViewModelComponent,
                HiltViewModelFactory.ViewModelFactoriesEntryPoint,
                GeneratedComponent {
}

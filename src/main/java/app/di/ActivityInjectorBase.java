package app.di;

import app.main.listeners.MainActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ActivityInjector extends this to supply the MainActivity and PremiumUpdateActivity injection
 * methods.
 */
public abstract class ActivityInjectorBase implements MainActivityInjector, app.listeners.ActivityInjector,
        ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
}

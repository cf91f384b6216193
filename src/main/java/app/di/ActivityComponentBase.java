package app.di;

import app.main.listeners.MainActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ActivityComponent extends this to supply the MainActivity and PremiumUpdateActivity injection
 * methods.
 */
public abstract class ActivityComponentBase implements MainActivityInjector, app.listeners.PremiumUpdateActivityInjector,
        dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
}

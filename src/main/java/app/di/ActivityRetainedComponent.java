/*
 * Provides the retained-scope bindings: one lifecycle object cached per component instance, and
 * builders for activity components that share this component and the application component. The
 * lifecycle is created on the first call to getActivityRetainedLifecycle.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public final ApplicationComponent applicationComponent;

    public ActivityRetainedComponent(final ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        // Built once per retained component; each direct get on the factory creates a new
        // RetainedLifecycleImpl.
        this.lifecycleProvider =
                DoubleCheck.provider(new ProviderFactory<>());
    }


    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Returns the same instance on every call for this component, because the factory is
        // wrapped in DoubleCheck.
        return lifecycleProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(applicationComponent, this);
    }

    public static final class ProviderFactory<T> implements Provider<T> {

        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }


    }
}

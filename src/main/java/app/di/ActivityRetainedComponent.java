package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public Provider<ActivityRetainedLifecycle> cacheProvider;

    public final ApplicationComponent applicationComponent;

    /**
     * activityComponentBuilder() passes this reference, so every ActivityComponentBuilder points back to this retained component.
     */
    public final ActivityRetainedComponent self = this;

    public ActivityRetainedComponent(final ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        // Built once per retained component; each direct get on the factory creates a new
        // RetainedLifecycleImpl.
        this.cacheProvider =
                DoubleCheck.provider(new ProviderFactory<>());
    }


    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return cacheProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(applicationComponent, self);
    }

    public static final class ProviderFactory<T> implements Provider<T> {

        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }


    }
}

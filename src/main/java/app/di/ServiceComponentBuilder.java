package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Holds only the application component and creates no bindings of its own.
 */
public final class ServiceComponentBuilder implements ActivityRetainedComponentBuilder {
    public final ApplicationComponent applicationComponent;

    public ServiceComponentBuilder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(applicationComponent);
    }
}

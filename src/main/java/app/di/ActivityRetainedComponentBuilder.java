/*
 * Creates the retained component from the application component alone. Each build returns a new
 * ActivityRetainedComponent around the same application component.
 */
package app.di;


/**
 * Holds only the application component and creates no bindings of its own.
 */
public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final ApplicationComponent applicationComponent;

    public ActivityRetainedComponentBuilder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(applicationComponent);
    }
}

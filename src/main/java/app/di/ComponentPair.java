package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ComponentPair implements ActivityComponentBuilder {
    public final ActivityRetainedComponent retainedComponent;
    public final ApplicationComponent applicationComponent;
    public Activity activity;

    /**
     * The argument order differs from the field order: the application component comes first, then
     * the retained component.
     */
    public ComponentPair(
            ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.applicationComponent = applicationComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ComponentPair activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityInjector build() {
        return new ActivityInjector(applicationComponent, retainedComponent);
    }
}

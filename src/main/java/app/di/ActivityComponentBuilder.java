/*
 * Hilt hands this builder the current activity before calling build. build creates a fresh
 * ActivityComponent from the application and retained components on every call.
 */
package app.di;

import android.app.Activity;


public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final ActivityRetainedComponent retainedComponent;
    public final ApplicationComponent applicationComponent;
    public Activity activity;

    /**
     * The argument order differs from the field order: the application component comes first, then
     * the retained component.
     */
    public ActivityComponentBuilder(
            ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.applicationComponent = applicationComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        // Returns this so the activity and build calls can be chained.
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Each build yields a new component, so no state is shared between activities through this
        // builder.
        return new ActivityComponent(applicationComponent, retainedComponent);
    }
}

/*
 * Collects what a view model component needs and builds one from the application and retained
 * components it was created with.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Only stores both components; ActivityComponent.getHiltInternalFactoryFactory() creates a new one
 * on every call.
 */
public final class ViewModelComponentBuilder
        implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final ActivityRetainedComponent retainedComponent;

    public final ApplicationComponent applicationComponent;

    /**
     * Set by savedStateHandle; null until that setter is called.
     */
    public SavedStateHandle savedStateHandle;

    /**
     * Set by viewModelLifecycle; null until that setter is called.
     */
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.applicationComponent = applicationComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponent(applicationComponent, retainedComponent);
    }
}

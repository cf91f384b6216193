package app.di;

/**
 * Only stores both components; ActivityInjector.b() creates a new one on every call.
 */
public final class ViewModelComponentBuilder implements pb.a_2 {
    public final ActivityRetainedComponent retainedComponent;

    public final ApplicationComponent applicationComponent;

    public ViewModelComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.applicationComponent = applicationComponent;
        this.retainedComponent = retainedComponent;
    }

}

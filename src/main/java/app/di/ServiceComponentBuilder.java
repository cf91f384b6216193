package app.di;

/**
 * Holds only the application component and creates no bindings of its own.
 */
public final class ServiceComponentBuilder {
    public final ApplicationComponent applicationComponent;

    public ServiceComponentBuilder(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

}

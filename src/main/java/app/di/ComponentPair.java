package app.di;

public final class ComponentPair {
    public final ActivityRetainedComponent retainedComponent;
    public final ApplicationComponent applicationComponent;

    /**
     * The argument order differs from the field order: the application component comes first, then
     * the retained component.
     */
    public ComponentPair(
            ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.applicationComponent = applicationComponent;
        this.retainedComponent = retainedComponent;
    }
}

package app.di;

public final class ActivityRetainedComponent extends HiltBaseActivity {
    public vb.a_2<nb.a_2> cacheProvider;

    public final ApplicationComponent applicationComponent;

    /**
     * a() passes this reference, so every ComponentPair points back to this retained component.
     */
    public final ActivityRetainedComponent self = this;

    public ActivityRetainedComponent(final ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        // Built once per retained component; each direct get on the factory creates a new qb.e_2.
        this.cacheProvider =
                ub.a_2.a(new ProviderFactory<>());
    }


    @Override
    public final nb.a_2 b() {
        return cacheProvider.get();
    }

    @Override
    public final ComponentPair a() {
        return new ComponentPair(applicationComponent, self);
    }

    public static final class ProviderFactory<T> implements vb.a_2<T> {

        @Override
        public final T get() {
            return (T) new qb.e_2();
        }


    }
}

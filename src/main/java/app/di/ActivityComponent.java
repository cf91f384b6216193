/*
 * Per-activity Hilt component. It fills MainActivity's billing repository and
 * PremiumUpdateActivity's view model factory from providers in the application component. It also
 * hands Hilt a factory whose only known view model is PremiumUpdateViewModel. Both parent
 * components are kept so a ViewModelComponentBuilder can be built from them on demand.
 */
package app.di;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import java.util.Collections;
import java.util.Set;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class ActivityComponent extends ActivityComponentBase {
    public final ApplicationComponent applicationComponent;

    public final ActivityRetainedComponent retainedComponent;

    public ActivityComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.applicationComponent = applicationComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final void inject(MainActivity activity) {
        // The billing repository comes from the application component, not the retained one.
        activity.billingRepository = applicationComponent.billingRepositoryProvider.get();
    }

    @Override
    public final void injectActivity(PremiumUpdateActivity activity) {
        // Each injection asks the provider again at the time it runs.
        activity.userViewModelFactory = applicationComponent.viewModelFactoryProvider.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // This single key is the same string as the map key in ViewModelComponent, so keep the
        // two identical if the view model class is renamed.
        Set<String> viewModelKeys = Collections.singleton(
                "com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel");
        // A new builder is made on every call, carrying the same two parent components.
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder(applicationComponent, retainedComponent);
        // Only classes named in viewModelKeys go through the Hilt view model map; other view
        // models fall back to the default factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder);
    }
}

/*
 * Supplies Hilt's view model map for one view model scope. The map has a single entry linking the
 * PremiumUpdateViewModel class name to a provider, which builds the view model with the
 * application's billing repository.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponent extends ViewModelComponentBase {
    /**
     * Created once per component; every map returned by getHiltViewModelMap shares this instance.
     */
    public PremiumUpdateViewModelProvider provider;

    public ViewModelComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.provider = new PremiumUpdateViewModelProvider<>(applicationComponent);
    }


    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // This key must equal the string in ActivityComponent.getHiltInternalFactoryFactory(). The
        // same provider instance is returned on every call.
        return Collections.<String, Provider<ViewModel>>singletonMap(
                "com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel", provider);
    }

    /**
     * Generic so it can be returned as a Provider<ViewModel>. get casts without a check, so T must
     * be a supertype of PremiumUpdateViewModel.
     */
    public static final class PremiumUpdateViewModelProvider<T> implements Provider<T> {

        public final ApplicationComponent applicationComponent;

        public PremiumUpdateViewModelProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public final T get() {
            // Every get builds a new PremiumUpdateViewModel; only the repository comes from the
            // application provider.
            return (T) new PremiumUpdateViewModel(applicationComponent.billingRepositoryProvider.get());
        }


    }
}

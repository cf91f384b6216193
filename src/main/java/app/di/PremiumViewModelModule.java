package app.di;

import androidx.lifecycle.ViewModel;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel;

import java.util.Collections;
import java.util.Map;

public final class PremiumViewModelModule extends ListenerBaseActivity {
    public PremiumUpdateViewModelProvider provider;

    public PremiumViewModelModule(ApplicationComponent applicationComponent, ActivityRetainedComponent retainedComponent) {
        this.provider = new PremiumUpdateViewModelProvider<>(applicationComponent);
    }


    @Override
    public final Map<String, vb.a_2<ViewModel>> a() {
        // This key must equal the string in ActivityInjector.b(). The same provider instance is
        // returned on every call.
        return Collections.<String, vb.a_2<ViewModel>>singletonMap(
                "com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel", provider);
    }

    public static final class PremiumUpdateViewModelProvider<T> implements vb.a_2<T> {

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

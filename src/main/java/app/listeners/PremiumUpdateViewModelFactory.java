package app.listeners;


import app.billing.BillingRepository;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

public final class PremiumUpdateViewModelFactory implements ViewModelProvider.Factory {
    public final BillingRepository repository;

    public PremiumUpdateViewModelFactory(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // cls is ignored. Every call returns a new PremiumUpdateViewModel over the same
        // repository.
        return (T) new PremiumUpdateViewModel(repository);
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        // The creation extras are not read, so both overloads give the same result.
        return create(cls);
    }
}

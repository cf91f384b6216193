package app.listeners;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.k0_2;

import app.billing.BillingRepository;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel;

public final class PremiumUpdateViewModelFactory implements k0_2.b_2 {
    public final BillingRepository repository;

    public PremiumUpdateViewModelFactory(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public final <T extends i0_2> T a(Class<T> cls) {
        // cls is ignored. Every call returns a new PremiumUpdateViewModel over the same
        // repository.
        return (T) new PremiumUpdateViewModel(repository);
    }

    @Override
    public final i0_2 b(Class cls, e1.c_2 creationExtras) {
        // The creation extras are not read, so both overloads give the same result.
        return a(cls);
    }
}

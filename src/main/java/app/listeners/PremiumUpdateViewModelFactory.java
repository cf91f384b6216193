/*
 * Builds PremiumUpdateViewModel instances around a single BillingRepository.
 */
package app.listeners;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.billing.BillingRepository;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel;

public final class PremiumUpdateViewModelFactory implements ViewModelProvider.Factory {
    public final BillingRepository repository;

    public PremiumUpdateViewModelFactory(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // The cls argument is ignored. Every call returns a new PremiumUpdateViewModel that shares
        // this repository.
        return (T) new PremiumUpdateViewModel(repository);
    }
}

/*
 * Pairs a lifecycle owner with its ViewModelStore in a ViewModelStoreHolder; an owner that is not
 * a ViewModelStoreOwner throws ClassCastException.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class StoreFactory {

    public static ViewModelStoreHolder create(LifecycleOwner owner) {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
        return new ViewModelStoreHolder(owner, viewModelStore);
    }
}

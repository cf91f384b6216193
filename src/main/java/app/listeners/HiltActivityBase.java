package app.listeners;


import base.BaseActivity;

import tb.b_2;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltActivityBase extends BaseActivity
        implements b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltActivityBase() {
        // Registering here makes injection run as soon as the context becomes available, whichever
        // subclass is created.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object a() {
        // This is double-checked locking. Because componentManager is volatile, a thread that
        // skips the lock still sees a fully built instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return qb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Application base class that owns the application component and injects the application's fields
 * once in onCreate, before the platform onCreate runs.
 */
package app.di;

import android.app.Application;

import com.talviria.musicrecorder.voicechanger.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs only when the manager asks for a component; it passes this application
     * into the context module that the bindings read.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return new ApplicationComponent(new ApplicationContextModule(BaseApplication.this));
                }
            });

    public boolean injected = false;


    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injects the application once before it starts.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) this.generatedComponent()).inject(((MyApplication) this));
        }

        super.onCreate();
    }
}

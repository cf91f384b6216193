package app.di;

import android.app.Application;

import com.talviria.musicrecorder.voicechanger.MyApplication;

public abstract class BaseApplication extends Application implements tb.b_2 {
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
            });

    public boolean injected = false;


    @Override
    public final Object a() {
        return componentManager.a();
    }

    @Override
    public void onCreate() {
        // Injects the application once before it starts.
        if (!injected) {
            // The flag is set before injecting, so a later onCreate skips injection even if the
            // first attempt threw.
            injected = true;
            ((ApplicationInjector) this.a()).inject(((MyApplication) this));
        }

        super.onCreate();
    }
}

/*
 * Callback passed to the Google Mobile Ads initialization. onInitializationComplete ignores the
 * InitializationStatus it receives, so per-adapter states are never checked.
 */
package app.di;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.talviria.musicrecorder.voicechanger.MyApplication;

/**
 * This callback only reads MyApplication.instance and changes no state.
 */
public final class AdsInitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializer) {
        MyApplication application = MyApplication.Companion.getInstance();
    }
}

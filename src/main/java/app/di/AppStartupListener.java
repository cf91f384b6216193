package app.di;

import com.talviria.musicrecorder.voicechanger.MyApplication;

/**
 * This callback only reads MyApplication.instance and changes no state.
 */
public final class AppStartupListener implements s6.b_2 {
    @Override
    public final void a(s6.a_2 initializer) {
        MyApplication application = MyApplication.instance;
    }
}

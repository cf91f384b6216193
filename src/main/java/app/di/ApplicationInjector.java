/*
 * Declares the injection entry point that fills an application's fields.
 */
package app.di;

import com.talviria.musicrecorder.voicechanger.MyApplication;

public interface ApplicationInjector {

    void inject(MyApplication application);
}

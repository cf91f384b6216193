package app.main.listeners;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

/**
 * 由生成的组件实现，用于注入 MainActivity。
 */
public interface MainActivityInjector {
    /**
     * The object returned by InjectableActivity.generatedComponent() must implement this, or the cast in the
     * injection listener fails.
     */
    void inject(MainActivity activity);
}

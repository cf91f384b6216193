/*
 * Runnable that leaves the splash screen. It opens MainActivity and then finishes the splash
 * activity.
 */
package app.splash;

import android.content.Intent;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.splash.SplashActivity;

public final class NavigateToMainTask implements Runnable {
    public final SplashActivity splashActivity;

    public  NavigateToMainTask(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        SplashActivity activity = this.splashActivity;
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return to it.
        activity.finish();
    }
}

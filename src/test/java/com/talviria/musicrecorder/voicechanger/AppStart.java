/*
 * Boots the application under Robolectric with native graphics and resolves the launcher intent
 * from the package manager. It then walks forward through the activities the app starts on its
 * own, up to MAX_SCREENS. Each screen gets three simulated seconds of main-looper time and has its
 * visible texts printed and its decor view saved as a PNG, and then the next started intent is
 * taken. When nothing was started but a btn_agree view exists, it first grants the media and
 * storage permissions and clicks that button. An intent whose target class cannot be loaded ends
 * the walk instead of failing it.
 */
package com.talviria.musicrecorder.voicechanger;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app in Robolectric from the manifest's launcher, follows
 * the screens that the app itself opens, and prints and saves (target/screen-N.png) each one.
 * Not a test of its own: surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the walk, so two screens that keep opening each other cannot loop forever.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher intent, or with a launcher class that cannot be loaded, only
        // Application creation has run, and the method returns without opening any activity.
        if (intent == null || !inBuild(intent.getComponent().getClassName())) {
            System.out.println("The launcher activity is not in the build yet: started the Application only.");
            return;
        }
        // The walk ends when a screen starts nothing further or when the cap is reached.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted and delayed main-thread work for up to three simulated seconds, so an
            // activity that starts its successor after a delay is caught before the check below.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            show(screen, activity);
            // getNextStartedActivity takes the intent off the shadow's queue, so each start is
            // seen only once.
            intent = shadowOf(app).getNextStartedActivity();
            // The id is looked up by name at run time rather than through R; getIdentifier returns
            // 0 when no such id exists.
            View agree = activity.findViewById(activity.getResources().getIdentifier("btn_agree", "id", app.getPackageName()));
            // The agree step runs only when the screen started nothing by itself.
            if (intent == null && agree != null) {
                // The user accepts the policy and grants the permissions when asked.
                System.out.println("  the user taps \"" + texts(agree) + "\" and grants the permissions");
                shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                agree.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                intent = shadowOf(app).getNextStartedActivity();
            }
            // A started intent with no explicit component, or whose class cannot be loaded, ends
            // the walk.
            if (intent != null && (intent.getComponent() == null || !inBuild(intent.getComponent().getClassName()))) {
                System.out.println("Next screen not in the build yet: " + intent);
                intent = null;
            }
        }
    }

    /**
     * Only ClassNotFoundException maps to false; Class.forName also initializes the class, and any
     * other error it throws propagates.
     */
    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Texts are collected before layout. A decor view of zero size is measured and laid out at
     * 1080x1920, because createBitmap rejects a zero width or height. The PNG path is relative to
     * the working directory and is overwritten on each run.
     */
    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }

    /**
     * Joins one view's texts with spaces, for the line that names the button being tapped.
     */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return String.join(" ", texts);
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE is skipped along with its whole
     * subtree, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}

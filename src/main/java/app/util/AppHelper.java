/*
 * Static helpers for the screens. openStoreLink routes every non-zero kind through the store
 * scheme with a web fallback, and view() starts each link in a new task.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Small helpers shared by the screens: store links, status-bar colour, time labels.
 */
public final class AppHelper {
    /** kind for {@link #openStoreLink}: rate this app (target = own package name). */
    public static final int LINK_RATE = -1;
    /** kind for {@link #openStoreLink}: open target as a web link. */
    public static final int LINK_URL = 0;
    /** kind for {@link #openStoreLink}: open the store page of the package named by target. */
    public static final int LINK_PACKAGE = 1;

    private AppHelper() {
    }

    /**
     * Opens a link (kind 0) or the store page of a package (kind -1 or 1): the store app through
     * market:// first, the web store page when no store app is there.
     */
    public static void openStoreLink(int kind, Context context, String target) {
        // Only kind 0 skips the store; any other value, not just -1 and 1, takes the store path.
        if (kind == LINK_URL) {
            view(context, Uri.parse(target));
            return;
        }
        try {
            view(context, Uri.parse("market://details?id=" + target));
        } catch (ActivityNotFoundException e) {
            view(context, Uri.parse("https://play.google.com/store/apps/details?id=" + target));
        }
    }

    private static void view(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setStatusBarColor(Window window, Context context, int colorRes) {
        // The window must draw system bar backgrounds for the status bar colour to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    /** Seconds as "mm:ss", e.g. 75 -> "01:15". */
    public static String formatSeconds(int seconds) {
        // Minutes are not wrapped into hours, e.g. 3725 gives "62:05". Locale.US keeps ASCII
        // digits whatever the device locale.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

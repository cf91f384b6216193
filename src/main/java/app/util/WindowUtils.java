/*
 * Returns the window's usable height or width in pixels. Before API 30 (R), it reads the default
 * display's metrics. From API 30 on, it takes the current window bounds and subtracts the
 * system-bar insets.
 */
package app.util;

import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;


public final class WindowUtils {
    public static int getUsableHeight(WindowManager windowManager) {
        // The older path reports the display metrics as they are, with no inset subtraction.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        } else {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = currentWindowMetrics.getWindowInsets();
            Insets insetsIgnoringVisibility = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Insets are taken ignoring visibility, so the bars are subtracted even while hidden.
            // Example: bounds 2400 tall, top inset 80, bottom inset 48, giving 2272.
            return (currentWindowMetrics.getBounds().height() - insetsIgnoringVisibility.top) - insetsIgnoringVisibility.bottom;
        }
    }

    public static int getUsableWidth(WindowManager windowManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } else {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = currentWindowMetrics.getWindowInsets();
            Insets insetsIgnoringVisibility = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // The same calculation on the horizontal axis, subtracting the left and right
            // system-bar insets.
            return (currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left) - insetsIgnoringVisibility.right;
        }
    }
}

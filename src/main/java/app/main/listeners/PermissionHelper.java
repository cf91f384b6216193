/*
 * Checks and requests the runtime permissions the app needs, choosing one of two static arrays by
 * API level. storagePermissions, which includes the write permission, is used from API 23 up to
 * API 29, and audioPermissions from API 30 on. Both arrays use READ_MEDIA_AUDIO on API 33 and
 * above instead of READ_EXTERNAL_STORAGE.
 */
package app.main.listeners;

import static android.os.Build.VERSION.SDK_INT;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * 封装 RECORD_AUDIO、SDK ≥ 23 上的文件读写权限
 */
public final class PermissionHelper {
    // 取决于 Android 版本
    public static final String[] storagePermissions = {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    Manifest.permission.READ_MEDIA_AUDIO :
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static boolean hasPermissions(final Context context) {
        // Below API 23 neither loop runs and the method returns true, since permissions there are
        // granted at install time.
        if (SDK_INT >= Build.VERSION_CODES.M && SDK_INT < Build.VERSION_CODES.R) {
            for (String e : storagePermissions) {
                if (context.checkSelfPermission(e) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        if (SDK_INT >= Build.VERSION_CODES.R) {
            for (String e : audioPermissions) {
                if (context.checkSelfPermission(e) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity) {
        // The "message" extra is set to -1 before the request, and both branches share request
        // code 0.
        activity.getIntent().putExtra("message", -1);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        else ActivityCompat.requestPermissions(activity, audioPermissions, 0);
    }

    /**
     * Although declared after the methods, this static field is initialized during class
     * initialization, before either method can read it.
     */
    public static final String[] audioPermissions = {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    Manifest.permission.READ_MEDIA_AUDIO :
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };


}

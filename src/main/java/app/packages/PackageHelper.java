/*
 * Wraps PackageManager lookups for a stored Context and decides whether the current Binder caller
 * is an instant app.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import app.platform.VersionCheck;

public final class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }



    public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // Throws NameNotFoundException when no package with that name is found.
        return packageManager.getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        boolean instantApp = false;

            // A call from this same process is answered about the app itself by
            // BillingLogEvents.isInstantApp.
            if (Binder.getCallingUid() == Process.myUid()) {
                return BillingLogEvents.isInstantApp(this.context);
            }
            // When VersionCheck.isAtLeastOreo() is false, callers from other processes are
            // reported as not instant apps.
            if (!VersionCheck.isAtLeastOreo()) {
                return false;
            }
            // The calling uid is turned into a package name; if none is found, the result stays
            // false.
            String instantAppPackageName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (instantAppPackageName != null) {
                instantApp = this.context.getPackageManager().isInstantApp(instantAppPackageName);
            }
            return instantApp;

    }
}

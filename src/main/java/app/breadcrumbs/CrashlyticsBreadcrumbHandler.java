package app.breadcrumbs;

import android.util.Log;

/**
 * A {@link BreadcrumbHandler} that registers nothing and only logs a debug message.
 */
public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
    @Override
    public final void registerHandler(AnalyticsConnector analyticsConnector) {
        // Logs only when this tag is loggable at level 3; the connector argument is never used.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}

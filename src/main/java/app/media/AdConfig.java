/*
 * Process-wide settings kept as plain static fields with no instance and no accessors; any class
 * reads or overwrites them directly, and the last write wins.
 */
package app.media;

/**
 * Ad pacing and remote settings. SplashActivity and RemoteConfigFetchListener copy them from Remote
 * Config, whose defaults are res/xml/default_config; the starting values here are the same, for the
 * code that runs before the splash (the reminder alarm at app start). Gaps are in milliseconds,
 * percents in 0..100.
 */
public final class AdConfig {
    /** Least time between an app-open ad and the next full-screen ad. */
    public static long popupStartAppGap = 30000L;
    /** Least time between two interstitials. */
    public static long popupGap = 30000L;
    /** Least time between two promotion dialogs on the home screen. */
    public static long homeAdsGap = 300000L;
    /** Chance of a promotion dialog on the home screen. */
    public static long homeAdsPercent = 30L;
    /**
     * Read together, hour 20 and minute 0 give a starting time of 20:00.
     */
    public static long notificationSetupHour = 20L;
    public static long notificationSetupMinute = 0L;
    public static int notificationContent = 5;
    public static boolean showRateWithCondition = true;
    /**
     * showIntro and user start false, the Java default for boolean fields without an initializer.
     */
    public static boolean showIntro;
    public static boolean user;
    public static String pack = "";
}

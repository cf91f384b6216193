package events;

/** Posted when the app-open ad is dismissed. */
public final class AppOpenAdDismissedEvent {
}

package events;

/** Posted when the user comes back from the overlay-permission settings. */
public final class FloatingEnabledEvent {
}

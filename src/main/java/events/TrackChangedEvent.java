package events;

/** Posted when the floating window's playing track changes or ends. */
public final class TrackChangedEvent {
}

package events;

/** Posted when the remote home configuration has been loaded. */
public final class HomeLoadedEvent {
}

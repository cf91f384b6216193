package events;

/** Posted when the music library scan has finished. */
public final class SongLoadedEvent {
}

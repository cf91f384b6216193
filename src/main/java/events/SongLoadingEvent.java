package events;

/** Posted when the music library scan starts. */
public final class SongLoadingEvent {
}

package events;

/** Posted when a track is about to be played, so its row and the mini player update. */
public final class PlaybackLoadingEvent {
}
